// Stand-in for Google Play services' common API (com.google.android.gms.common), for running the app where it can't be had.
package com.google.android.gms.common.api;

/** The status of a call: a code (0 is success) and an optional message. */
public final class Status {
    private static final int CODE_SUCCESS = 0;

    public static final Status SUCCESS = new Status(CODE_SUCCESS, null);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == CODE_SUCCESS;
    }

    /**
     * Package-private here; Play services makes it public.
     */
    int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
