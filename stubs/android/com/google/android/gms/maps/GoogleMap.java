// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map that draws nothing but keeps the camera's target and zoom. A tap on its MapView is turned
 * into the coordinate under it (Web Mercator around the camera) and passed to the map click
 * listener.
 */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = MIN_ZOOM;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    /** Removes every marker and circle: nothing is drawn, so there is nothing to remove. */
    public void clear() {
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) cameraZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
    }

    /** Moves the camera at once; nothing is drawn, so there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here, unlike Google Maps, which throws SecurityException without a
        // location permission.
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A tap at (x, y) on a view of the given size showing this map. */
    void onTap(float x, float y, int width, int height, float density) {
        if (onMapClickListener == null || width <= 0 || height <= 0) return;
        double worldSize = 256.0 * density * Math.pow(2, cameraZoom);
        double latRad = Math.toRadians(cameraTarget.latitude);
        double centerX = (cameraTarget.longitude + 180.0) / 360.0 * worldSize;
        double centerY = (1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * worldSize;
        double px = centerX + (x - width / 2.0);
        double py = Math.max(0, Math.min(worldSize, centerY + (y - height / 2.0)));
        double lng = px / worldSize * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize))));
        onMapClickListener.onMapClick(new LatLng(lat, lng));
    }
}
