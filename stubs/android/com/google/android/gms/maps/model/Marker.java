// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps.model;

/** A marker on a map, made by GoogleMap.addMarker. */
public final class Marker {
    private final LatLng position;
    private final String title;
    private boolean removed;

    public Marker(MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("a marker needs a position");
        this.position = options.position;
        this.title = options.title;
    }

    public void remove() {
        removed = true;
    }

    /** True once removed from its map (stand-in addition, for GoogleMap's record). */
    public boolean isRemoved() {
        return removed;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
