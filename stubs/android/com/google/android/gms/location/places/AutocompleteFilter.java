// Stand-in for the legacy Places API (com.google.android.gms.location.places), for running the app where it can't be had.
package com.google.android.gms.location.places;

/** Limits on autocomplete results; the app passes none. */
public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
