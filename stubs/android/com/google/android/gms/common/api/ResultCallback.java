// Stand-in for Google Play services' common API (com.google.android.gms.common), for running the app where it can't be had.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
