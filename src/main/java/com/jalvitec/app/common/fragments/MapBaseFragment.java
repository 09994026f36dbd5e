package com.jalvitec.app.common.fragments;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.jalvitec.app.R;

/**
 * Base of screens with a map (R.id.map_view in their layout). initHelper, called once the views
 * are bound, starts the map; when it is ready googleMap is set and the device's last known
 * position, if there is one, goes to locationReceived.
 */
public abstract class MapBaseFragment extends OverlayFragment {

    @BindView(R.id.map_view)
    MapView mapView;

    /** Null until the map is ready. */
    protected GoogleMap googleMap;

    /** A position of the device, once the map is ready. */
    public abstract void locationReceived(LatLng latLng);

    protected void initHelper() {
        // No saved state is passed, so the map starts fresh every time.
        mapView.onCreate(null);
        mapView.getMapAsync(map -> {
            // Set before the detach check, so googleMap is non-null once the map is ready, even if
            // the screen has gone.
            googleMap = map;
            if (getActivity() == null) return;
            boolean granted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            // The my-location layer is turned on only with fine location granted. Turning it on
            // without that permission throws a SecurityException.
            googleMap.setMyLocationEnabled(granted);
            if (!granted) return;
            LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation()
                    .addOnSuccessListener(location -> {
                        // There may be no last known location. The fragment may also have left its
                        // activity by the time the result comes.
                        if (location != null && isAdded()) {
                            locationReceived(new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null until the views are bound and after unbind, so every forward is guarded.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }
}
