// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps.model;

/** A circle on a map, made by GoogleMap.addCircle. */
public final class Circle {
    private final LatLng center;
    private final double radius;
    private boolean removed;

    public Circle(CircleOptions options) {
        if (options.center == null) throw new NullPointerException("a circle needs a center");
        if (options.radius < 0) throw new IllegalArgumentException("radius must be non-negative");
        this.center = options.center;
        this.radius = options.radius;
    }

    public void remove() {
        removed = true;
    }

    /** True once removed from its map (stand-in addition, for GoogleMap's record). */
    public boolean isRemoved() {
        return removed;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
