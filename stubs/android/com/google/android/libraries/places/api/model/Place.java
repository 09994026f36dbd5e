// Stand-in for the Places SDK (com.google.android.libraries.places), for running the app where it can't be had.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    /** Place data a request can ask for. */
    enum Field {
        ID, NAME, LAT_LNG
    }

    LatLng getLatLng();
}
