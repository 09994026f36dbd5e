// Stand-in for the Places SDK (com.google.android.libraries.places), for running the app where it can't be had.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

/** Groups the autocomplete queries of one search. */
public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return id;
    }
}
