/*
 * Lets the user pick a point on a Google map and reports its street address to whoever hosts the
 * fragment. Once the map is ready, it turns on the my-location layer if fine location permission
 * is granted, or always below Android M. It also registers a tap handler and, with that
 * permission, centres on the device's last known location. setLocationOnMap drops a single marker
 * and reverse-geocodes the point on a background thread. It then posts the result back through the
 * MapView, where the OnLocationFromMap listener found in onAttach is notified. The lifecycle
 * overrides pass resume, pause, destroy and low-memory on to the MapView.
 */
package com.jalvitec.app.common.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnLocationFromMap;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapFragment extends BaseFragment {
    private GoogleMap googleMap;
    /**
     * The point most recently passed to setLocationOnMap; it is also used to drop geocoder results
     * that arrive after a newer point was chosen.
     */
    private LatLng selectedLatLng;

    MapView mMapView;
    GoogleApiClient mGoogleApiClient;
    Context context;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Holds the last non-empty geocoder result; it is only written inside the posted UI-thread
     * block.
     */
    private List<Address> addresses;

    OnLocationFromMap onLocationFromMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener takes priority over the activity; if
        // neither implements it, the field stays null.
        if (getParentFragment() instanceof OnLocationFromMap) {
            onLocationFromMap = (OnLocationFromMap) getParentFragment();
        } else if (getActivity() instanceof OnLocationFromMap) {
            onLocationFromMap = (OnLocationFromMap) getActivity();
        }
    }

    /**
     * Returns null until onMapReady has run.
     */
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mMapView = (MapView) view.findViewById(R.id.mapView);

        // The MapView must receive onCreate with the saved state before getMapAsync, or the map is
        // not set up.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // For showing a move to my location button
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mMap.setMyLocationEnabled(true);
                    }
                } else {
                    mMap.setMyLocationEnabled(true);
                }

                //adding on map click listener to get the tapped location
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        setLocationOnMap(latLng, true);

                    }
                });

                // Uses the same permission rule as the my-location button: below Android M no
                // runtime check is made.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(location -> {
                                // getLastLocation can deliver null when no location is cached; the
                                // map then keeps its default view and no marker is set.
                                if (location != null) {
                                    setLocationOnMap(new LatLng(location.getLatitude(), location.getLongitude()), true);
                                }
                            });
                }

                mMapView.onResume(); // needed to get the map to display immediately

            }
        });

        return view;
    }

    /**
     * Must only be called after onMapReady has set googleMap. Passing false for passOnToFragment
     * moves the marker and looks up the address without calling the listener.
     */
    public void setLocationOnMap(LatLng latLng, boolean passOnToFragment) {
        this.selectedLatLng = latLng;
        // For dropping a marker at a point on the Map
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(latLng));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        Geocoder geocoder;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // Geocoder.getFromLocation blocks, so the lookup runs off the main thread and the result
        // is posted back.
        new Thread(() -> {
            try {
                // Runs a blocking geocoder lookup on a background thread; asks for at most one result.
                List<Address> found = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                // no address is known for some spots, e.g. at sea
                if (found == null || found.isEmpty()) {
                    return;
                }
                String address = found.get(0).getAddressLine(0);
                String city = found.get(0).getLocality();
                String state = found.get(0).getAdminArea();
                String country = found.get(0).getCountryName();
                String postalCode = found.get(0).getPostalCode();

                // Joins the parts with hyphens, e.g. "12 Main St", "Springfield", "Ohio" gives "12
                // Main St-Springfield-Ohio". A missing part appears as the text "null".
                String adrs = address + "-" + city + "-" + state;
                // Posting to the MapView moves the field write and the callback onto the UI
                // thread.
                mMapView.post(() -> {
                    addresses = found;
                    // Suppose the user taps A and then B before A's lookup ends. selectedLatLng is
                    // then B, so A's late result is not reported.
                    if (adrs != null && passOnToFragment && latLng.equals(selectedLatLng)) {
                        onLocationFromMap.onLocationTapped(adrs);
                    }
                });

            } catch (IOException e) {
                // A lookup failure, such as no network, is only logged, so no address is reported.
                e.printStackTrace();
            }
        }).start();
    }

    public LatLng getSelectedLatLng() {
        return selectedLatLng;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls forwarded to draw and to free its resources.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public String getTitle() {
        return "Map";
    }

    @Override
    public String getName() {
        return "Map";
    }
}
