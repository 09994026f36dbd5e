// Stand-in for Google Play services' Tasks API (com.google.android.gms.tasks), for running the app where it can't be had.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
