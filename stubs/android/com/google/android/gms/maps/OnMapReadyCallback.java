// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
