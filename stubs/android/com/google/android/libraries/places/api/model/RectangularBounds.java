// Stand-in for the Places SDK (com.google.android.libraries.places), for running the app where it can't be had.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A latitude/longitude rectangle given by its south-west and north-east corners. */
public final class RectangularBounds {
    private final LatLng southwest;
    private final LatLng northeast;

    private RectangularBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("south-west latitude is north of north-east latitude");
        }
        return new RectangularBounds(southwest, northeast);
    }

    @Override
    public String toString() {
        return "RectangularBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
