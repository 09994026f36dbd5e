// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target, and a new zoom level or null to keep the current one. */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        if (target == null) throw new NullPointerException("target");
        this.target = target;
        this.zoom = zoom;
    }
}
