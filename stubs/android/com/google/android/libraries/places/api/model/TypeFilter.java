// Stand-in for the Places SDK (com.google.android.libraries.places), for running the app where it can't be had.
package com.google.android.libraries.places.api.model;

/** The kind of place autocomplete is limited to. */
public enum TypeFilter {
    ADDRESS
}
