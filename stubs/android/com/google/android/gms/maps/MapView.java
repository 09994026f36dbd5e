// Stand-in for Google Maps (com.google.android.gms.maps), for running the app where it can't be had.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout in place of a rendered map. It hands out its GoogleMap through getMapAsync
 * and passes taps on it to that map.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GestureDetector tapDetector;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    /** Used by the layout inflater. */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY(), getWidth(), getHeight(), getResources().getDisplayMetrics().density);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Calls the callback with this view's map on the main thread, unless destroyed before. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // No main-thread check here, unlike Google Maps, which throws IllegalStateException when
        // called off the main thread.
        main.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    // Lifecycle calls forwarded by the host; only destruction matters for a map that draws nothing.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }
}
