// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** An image for a marker icon. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
