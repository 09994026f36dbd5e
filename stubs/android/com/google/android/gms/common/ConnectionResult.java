// Stand-in for Google Play services' common API (com.google.android.gms.common), for running the app where it can't be had.
package com.google.android.gms.common;

/** Why a GoogleApiClient could not connect; the stand-in clients always connect. */
public final class ConnectionResult {
    private ConnectionResult() {
    }
}
