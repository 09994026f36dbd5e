// Stand-in for Google Play services' common API (com.google.android.gms.common), for running the app where it can't be had.
package com.google.android.gms.common.api;

/** A call that failed with a status. */
public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status);
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
