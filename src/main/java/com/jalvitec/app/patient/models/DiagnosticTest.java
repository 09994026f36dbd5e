package com.jalvitec.app.patient.models;

import java.io.Serializable;

/**
 * A test of a diagnostic order.
 */
public class DiagnosticTest implements Serializable {
}
