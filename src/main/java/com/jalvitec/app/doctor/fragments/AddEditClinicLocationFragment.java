/*
 * Lets a doctor add or edit a clinic location: an address picked from Google Places suggestions is
 * placed on the map, its circle radius comes from the radius field, and the result is saved to the
 * server. Picking a suggestion looks the place up by id, which moves the marker and starts a
 * reverse geocode that fills the selected address parts. Saving builds a ClinicLocation only from
 * those selected fields and selectedLatLng, not from the typed text. On success the shared doctor
 * profile is updated in place or appended to, and a refresh is flagged. A non-null clinic location
 * from SharedData puts the screen in edit mode and prefills it.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.GooglePlaceArrayAdapter;
import com.jalvitec.app.common.fragments.MapBaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.GooglePlaceAutoComplete;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.ImageUtils;
import com.jalvitec.app.doctor.models.ClinicLocation;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Add/Edit clinic location fragment.
 */
public class AddEditClinicLocationFragment extends MapBaseFragment implements TimePickerDialog.OnTimeSetListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, AdapterView.OnItemClickListener,
        ResultCallback<PlaceBuffer>, TextWatcher {


    //region Properties
    @BindView(R.id.et_address)
    AutoCompleteTextView etAddress;

    @BindView(R.id.et_radius)
    EditText etRadius;

    /**
     * Supplies address suggestions; it receives the Google API client only while that client is
     * connected.
     */
    private GooglePlaceArrayAdapter adapterGooglePlaces;
    private GoogleApiClient googleApiClient;
    /**
     * Starts at 0,0 and is replaced by setData or by each addMarker call; this is the position
     * that gets saved.
     */
    private LatLng selectedLatLng = new LatLng(0.0, 0.0);
    /**
     * Used directly as the map circle radius, which the Maps API reads in meters.
     */
    private double selectedRadius = 0.0;
    /**
     * These parts are what get saved, not the text in etAddress; they stay empty in add mode until
     * a reverse geocode finishes.
     */
    private String selectedAddress = "", selectedCity = "", selectedPostalCode = "",
            selectedState = "", selectedCountry = "";

    /**
     * The marker and circle are kept so addMarker can remove them before drawing, leaving one of
     * each on the map.
     */
    private Marker currentMarker;
    private Circle currentCircle;

    /**
     * Read once when the fragment is created; null means add mode, and non-null means edit mode
     * for the whole screen.
     */
    private ClinicLocation clinicLocation = SharedData.getInstance().getSelectedClinicLocation();
    //endregion


    //region Ovverrides
    @Override
    public String getName() {
        return "AddEditClinicLocationFragment";
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Object obj) {

    }

    @Override
    public String getTitle() {
        if (clinicLocation == null)
            return "Add Clinic Location";
        else
            return "Edit Clinic Location";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
    //endregion


    //region Lifecycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_location, container, false);
        // Binding must come before initHelper, which uses etAddress and etRadius.
        ButterKnife.bind(this, rootView);
        initHelper();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting the radius text here fires afterTextChanged, which parses it and tries to redraw
        // the marker; any exception from that is caught there.
        setData();
    }
    //endregion


    //region Helper Methods
    @Override
    protected void initHelper() {
        super.initHelper();
        // Only the Places geo data API is added; connect and disconnect follow onResume and
        // onPause.
        googleApiClient = new GoogleApiClient.Builder(context).addApi(Places.GEO_DATA_API)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();

        // Suggestions start after three typed characters.
        etAddress.setThreshold(3);
        etAddress.setOnItemClickListener(this);

        // These fixed bounds are handed to the adapter with the place requests.
        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(37.398160, -122.180831)
                , new LatLng(37.430610, -121.972090));
        adapterGooglePlaces = new GooglePlaceArrayAdapter(context, android.R.layout.simple_list_item_1,
                latLngBounds, null);
        etAddress.setAdapter(adapterGooglePlaces);
        // Each radius edit redraws the circle through afterTextChanged.
        etRadius.addTextChangedListener(this);
    }

    private void setData() {
        // In add mode the defaults are kept and the fields stay empty.
        if (clinicLocation == null)
            return;

        selectedLatLng = new LatLng(clinicLocation.getLatitude(), clinicLocation.getLongitude());
        selectedRadius = clinicLocation.getRadius();
        selectedAddress = clinicLocation.getAddress();
        selectedCity = clinicLocation.getCityName();
        selectedPostalCode = clinicLocation.getPostalCode();
        selectedState = clinicLocation.getStateName();
        selectedCountry = clinicLocation.getCountryName();

        etAddress.setText(clinicLocation.getFullAddress());
        // String.valueOf on a double adds a decimal part, so a radius of 500 shows as "500.0".
        etRadius.setText(String.valueOf(clinicLocation.getRadius()));
    }

    @Override
    public void onClick(View v) {
        // Saving happens only for the save button, and only after validation passes.
        if (v.getId() == R.id.btn_save && validateFields())
            addEditClinicLocation();
    }

    private void openDatePicker(String date, String tag) {
        // An empty string means the current time; otherwise GenericUtils.unFormatTime parses it.
        Date dateObj = date.isEmpty() ? new Date() : GenericUtils.unFormatTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateObj);
        int timeHour = calendar.get(Calendar.HOUR_OF_DAY);
        int timeMinute = calendar.get(Calendar.MINUTE);
        int timeDay = calendar.get(Calendar.YEAR);

        // Opens a 24-hour time picker seeded from the computed calendar values, with this fragment
        // receiving onTimeSet.
        TimePickerDialog dpd = TimePickerDialog.newInstance(
                this,
                timeHour,
                timeMinute,
                timeDay,
                true
        );
        dpd.setVersion(TimePickerDialog.Version.VERSION_2);
        dpd.setAccentColor(getResources().getColor(R.color.light_blue));
        dpd.show(((Activity) context).getFragmentManager(), tag);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
    }

    private boolean validateFields() {
        String errorMsg = null;
        // Only emptiness is checked; the values sent come from the selected fields, not from this
        // text.
        if (etAddress.getText().toString().isEmpty() || etRadius.getText().toString().isEmpty())
            errorMsg = "Kindly fill all fields to continue";

        if (errorMsg == null)
            return true;
        else {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        }
    }

    private void adjustClinicLocations(RetrofitJSONResponse response, ClinicLocation clinicLocation) {
        // In add mode the newly saved object is appended to the shared doctor profile's list.
        if (this.clinicLocation == null)
            SharedData.getInstance().getSelectedDoctorProfile().getClinicLocations().add(clinicLocation);
        else {
            // In edit mode the fields are copied into the existing shared object, so anything
            // holding that object sees the new values.
            this.clinicLocation.setAddress(clinicLocation.getAddress());
            this.clinicLocation.setPostalCode(clinicLocation.getPostalCode());
            this.clinicLocation.setCityName(clinicLocation.getCityName());
            this.clinicLocation.setStateName(clinicLocation.getStateName());
            this.clinicLocation.setCountryName(clinicLocation.getCountryName());
            this.clinicLocation.setRadius(clinicLocation.getRadius());
            this.clinicLocation.setLatitude(clinicLocation.getLatitude());
            this.clinicLocation.setLongitude(clinicLocation.getLongitude());
        }
        // Setting this flag in both cases tells other screens that the shared data changed.
        SharedData.getInstance().setRefreshRequired(true);
    }
    //endregion


    //region Google maps

    @Override
    public void onResume() {
        super.onResume();
        // Connecting here makes onConnected hand the client to the suggestion adapter.
        googleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        googleApiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("iMed", "googleApiClient - onConnectionFailed");
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Suggestions can only query Places once the client is attached here.
        adapterGooglePlaces.setGoogleApiClient(googleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Detaching the client on suspension keeps the adapter from using a client that is not
        // connected.
        adapterGooglePlaces.setGoogleApiClient(null);
        Log.e("iMed", "googleApiClient - onConnectionSuspended");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked suggestion supplies the place id; getPlaceById runs asynchronously, and its
        // PlaceBuffer arrives in onResult.
        final GooglePlaceAutoComplete gpl = adapterGooglePlaces.getItem(position);
        final String placeId = String.valueOf(gpl.getPlaceId());
        PendingResult<PlaceBuffer> placeBufferPendingResult = Places.GeoDataApi.getPlaceById(googleApiClient, placeId);
        placeBufferPendingResult.setResultCallback(this);
        // dismiss softkeyboard
        GenericUtils.hideKeyboard(context, etAddress);
    }

    @Override
    public void onResult(PlaceBuffer places) {
        // A failed status or an empty buffer is logged, and the marker and selected fields stay as
        // they were.
        if (!places.getStatus().isSuccess() || places.getCount() == 0) {
            Log.e("iMed", "Place query did not complete. Error: " + places.getStatus().toString()
            );
            return;
        }

        final Place place = places.get(0);
        addMarker(place.getLatLng(), "Selected location");
        // Passing false keeps the suggestion text the user picked in the address field, while the
        // geocode still fills the selected parts.
        reverseGeocode(place.getLatLng(), false);
    }

    @Override
    public void locationReceived(LatLng latLng) {
        // Only the first location update acts, because addMarker sets currentMarker and later
        // updates then skip this block.
        if (currentMarker == null) {
            // A location loaded for editing is placed where it is: setData ran before the map was ready.
            if (clinicLocation != null) latLng = selectedLatLng;
            // here reverse geocode will update selected address, city etc
            else reverseGeocode(latLng, true);
            addMarker(latLng, "Selected location");
        }
    }

    // perform reverse geocoding taks, get address from lat lng values
    public void reverseGeocode(LatLng latLng, boolean setField) {
        // The address fields are filled when this task finishes, so they may still hold old values
        // if save is pressed before this task finishes.
        new ReverseGeocodeTask(latLng, setField).execute();
    }

    /**
     * Replaces any previous marker and circle, draws a circle of selectedRadius meters, and
     * centers the camera at zoom 15. For example, radius text "250" gives a 250 m circle around
     * latLng.
     */
    private void addMarker(LatLng latLng, String title) {
        if (currentMarker != null)
            currentMarker.remove();

        if (currentCircle != null)
            currentCircle.remove();

        CircleOptions circle = new CircleOptions()
                .center(latLng)
                .radius(selectedRadius)
                .fillColor(context.getResources().getColor(R.color.map_overlay_fill))
                .strokeColor(context.getResources().getColor(R.color.map_overlay_border));

        MarkerOptions marker = new MarkerOptions().position(latLng)
                .title(title)
                .icon(ImageUtils.getBitmapDescriptor(context, R.drawable.ic_marker));

        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 15);

        // Storing the position here means a save or a later radius change uses wherever the marker
        // was last placed.
        selectedLatLng = latLng;
        currentMarker = googleMap.addMarker(marker);
        currentCircle = googleMap.addCircle(circle);
        googleMap.moveCamera(center);
    }

    //endregion

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Text that is not a number, such as "" or "12a", throws NumberFormatException, which
            // is caught, so the previous radius and circle stay. "1.5" gives a 1.5 m circle.
            selectedRadius = Double.parseDouble(etRadius.getText().toString());
            addMarker(selectedLatLng, "Selected location");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //region Private class for reverse geocoding
    private class ReverseGeocodeTask extends AsyncTask<Object, Object, Object> {
        /**
         * The position to look up and whether the found street line should also be written to the
         * address field.
         */
        private LatLng latLng;
        private boolean shouldSetField;

        public ReverseGeocodeTask(LatLng latLng, boolean shouldSetField) {
            this.latLng = latLng;
            this.shouldSetField = shouldSetField;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Geocoder lookups block, which is why this runs in doInBackground; at most one result
            // is requested.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = null;

            try {
                addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

                // An empty list, a null list or an I/O error all end in a null result.
                if (!addresses.isEmpty()) {
                    return addresses.get(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A null result leaves every selected field unchanged.
            if (o != null) {
                final Address address = (Address) o;
                selectedAddress = address.getAddressLine(0);
                selectedCity = address.getLocality();
                selectedPostalCode = address.getPostalCode();
                selectedState = address.getAdminArea();
                selectedCountry = address.getCountryName();
            }
            // This runs even when no address was found, and then writes the previous
            // selectedAddress to the field.
            if (shouldSetField) //if true then set established address to textfield
                etAddress.setText(selectedAddress);
        }
    }

    private void addEditClinicLocation() {

        // The progress dialog is dismissed in both callbacks below.
        AlertUtils.showProgress(getActivity());

        final ClinicLocation clinicLocation = new ClinicLocation();
        // In edit mode the new object carries the existing id; in add mode no id is set.
        if (this.clinicLocation != null)
            clinicLocation.setId(this.clinicLocation.getId());
        clinicLocation.setAddress(selectedAddress);
        clinicLocation.setPostalCode(selectedPostalCode);
        clinicLocation.setCityName(selectedCity);
        clinicLocation.setStateName(selectedState);
        clinicLocation.setCountryName(selectedCountry);
        clinicLocation.setRadius(selectedRadius);
        clinicLocation.setLatitude(selectedLatLng.latitude);
        clinicLocation.setLongitude(selectedLatLng.longitude);

        // The doctor id comes from the cached current user.
        String doctorId = CacheManager.getInstance().getCurrentUser().getUserId();

        WebServicesHandler.instance.addEditClinicLocation(doctorId, clinicLocation, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse namedJSONData) throws Exception {
                AlertUtils.dismissProgress();

                // A false status shows the server's message and leaves the shared data unchanged.
                if (!namedJSONData.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, namedJSONData.message());
                    return;
                }

                // The shared model is updated only after the server confirms the save.
                adjustClinicLocations(namedJSONData, clinicLocation);
                // The slot screen that opened this one rebuilds its location list on RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                // Shows the success alert through showAlertForBack.
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Clinic location saved successfully");
            }

            @Override
            public void onFailure(boolean cacheData, RetrofitJSONResponse namedJSONData, Exception exception) {
                // Any transport or parsing failure shows the generic error, and no local data
                // changes.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });

    }


    //endregion


}
