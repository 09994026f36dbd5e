/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvitec.app.common.services;

public class OpenTokService {
}
