// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps.model;

/** A circle on a map, made by GoogleMap.addCircle. */
public final class Circle {
    private final double radius;

    public Circle(CircleOptions options) {
        if (options.center == null) throw new NullPointerException("a circle needs a center");
        if (options.radius < 0) throw new IllegalArgumentException("radius must be non-negative");
        this.radius = options.radius;
    }

    /** Nothing is drawn, so there is nothing to take off the map. */
    public void remove() {
    }

    public double getRadius() {
        return radius;
    }
}
