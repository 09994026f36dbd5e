/*
 * Two constants, BODY and INNER, with no fields or methods.
 */
package com.skydoves.powermenu;

public enum MenuEffect {BODY, INNER}
