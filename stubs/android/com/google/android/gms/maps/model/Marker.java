// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps.model;

/** A marker on a map, made by GoogleMap.addMarker. */
public final class Marker {
    private final String title;

    public Marker(MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("a marker needs a position");
        this.title = options.title;
    }

    /** Nothing is drawn, so there is nothing to take off the map. */
    public void remove() {
    }

    public String getTitle() {
        return title;
    }
}
