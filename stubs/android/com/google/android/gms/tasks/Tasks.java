// Stand-in for Google Play services' Tasks API (com.google.android.gms.tasks), for running the app where it can't be had.
package com.google.android.gms.tasks;

/** Finished tasks, for the stand-ins that hand them out. */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        if (e == null) throw new NullPointerException("exception");
        return new Task<>(null, e);
    }
}
