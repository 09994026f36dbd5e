package com.jalvitec.app.common.models;

import java.io.Serializable;

/**
 * A test of a "tests" list (TestsResponse).
 */
public class Test implements Serializable {
}
