// Stand-in for Google Play services' common API (com.google.android.gms.common), for running the app where it can't be had.
package com.google.android.gms.common.api;

/** An API a GoogleApiClient can be built with. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
