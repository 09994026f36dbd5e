// Stand-in for Google Play services' Tasks API (com.google.android.gms.tasks), for running the app where it can't be had.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
