/*
 * Presents a dialog where the current user enters gender, date of birth, country and a primary
 * address, then saves them. Countries come from SharedData through a suggestion dialog. The date
 * picker's callback stores one string from DateTimeUtils in selectedDob and another from
 * GenericUtils in tvDob. A place suggestion is resolved to coordinates by the Places client and
 * passed to the child map fragment, and onLocationTapped writes an address back into the places
 * field. On save, validation runs first, then the info is cached in SharedData and posted to the
 * web service; a successful reply notifies the parent fragment and closes the dialog. onCreateView
 * must run before any of this, because it binds the views, adds both child fragments and reads the
 * login id.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.CustomCountrySpinnerAdapter;
import com.jalvitec.app.common.listeners.OnLocationFromMap;
import com.jalvitec.app.common.models.BaseResponseUpdated;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.City;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.GeneralSuggestionItem;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.State;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.apiInputs.SavePatientAdditionalInformationInput;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.PersonalInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own date-set, map-location and place-suggestion listener. The country dialog uses a
 * separate anonymous listener, so country picks never reach the Places lookup in
 * onSuggestionSelected.
 */
public class PersonalInfoNewFragment extends BaseDialogFragment implements
        DatePickerDialog.OnDateSetListener, OnLocationFromMap, FragmentSuggestionDialog.FragmentSuggestionDialogListener {

    @BindView(R.id.sp_gender)
    Spinner spGender;
    @BindView(R.id.tv_dob)
    TextView tvDob;
    @BindView(R.id.et_country)
    EditText etCountry;
    @BindView(R.id.et_primary_address)
    EditText etPrimaryAddress;
    @BindView(R.id.btn_save)
    Button btnSubmit;
    @BindView(R.id.btn_close)
    Button btnClose;
    private MapFragment mapFragment;
    FragmentGenericSuggestionDropDownEditText fragmentPlaces;
    protected Context context;
    /**
     * Null until onDateSet runs, and sent as-is in the save request.
     */
    private String selectedDob;
    private List<Country> countries;
    private List<State> states;
    private List<City> cities;
    /**
     * Set by the country dialog or by setSpinnerData; updatePersonalInfo treats null or id 0 as no
     * country.
     */
    private Country selectedCountry;
    /**
     * Set only when the parent fragment implements the interface, otherwise it stays null; it is
     * called after a successful save.
     */
    PersonalInfoNewFragmentListener personalInfoNewFragmentListener;
    LatLng selectedLatLng;
    /**
     * Parsed from the cached user in onCreateView; a non-numeric login id makes parseInt throw
     * there.
     */
    int loginId = 0;
    private CustomCountrySpinnerAdapter customCountryAdapter;
    private GoogleMap mMap;
    /**
     * Assigned in initPlaces and used by onSuggestionSelected to resolve a suggestion's place id.
     */
    private PlacesClient placesClient;

    /**
     * Initializes the Places SDK with the key from resources only when it is not yet initialized,
     * then creates a new client on every call.
     */
    private void initPlaces(){
        String apiKey = getString(R.string.google_places_api_key);
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), apiKey);
        }

        // Create a new Places client instance
        placesClient = Places.createClient(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the parent fragment, not the host activity, so saves are
        // reported only when the dialog is shown with a parent fragment's child manager.
        if (getParentFragment() instanceof PersonalInfoNewFragmentListener) {
            personalInfoNewFragmentListener = (PersonalInfoNewFragmentListener) getParentFragment();
        }
    }

    /**
     * Takes no arguments; all state is loaded in onCreateView.
     */
    public static PersonalInfoNewFragment newInstance() {
        PersonalInfoNewFragment fragment = new PersonalInfoNewFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_information_new, container, false);
        // Binding must come before initView, because initView attaches listeners to the bound
        // views.
        ButterKnife.bind(this, view);
        initView();
        // A new MapFragment replaces whatever is in cont_map each time the view is created;
        // validation and save read the selected coordinates from it.
        mapFragment= new MapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.cont_map,mapFragment).commit();
        loginId = Integer.parseInt(CacheManager.getInstance().getCurrentUser().getLoginId());

        String apiKey = getString(R.string.google_places_api_key);

        // Setup Places Client
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), apiKey);
        }

        // Create a new Places client instance
        Places.createClient(getActivity());

        //code to call api or save information in the object
        btnSubmit.setOnClickListener(v -> {
            // Saving runs only when validation passes. The SharedData copy is written before the
            // network call, so it is updated even if the request later fails.
            if (validatePersonalDetail()) {
                updatePersonalInfo();
                savePatientAdditionalInformation();
            }

        });

        btnClose.setOnClickListener(v -> {
            dismiss();
        });
        // Must run before any place suggestion is picked, because onSuggestionSelected uses
        // placesClient.
        initPlaces();
        initAutoCompleteFragment();
        return view;
    }

    /**
     * Puts a Places-type suggestion field into fragment_places and runs the transaction at once,
     * so fragmentPlaces is attached before onCreateView returns.
     */
    public void initAutoCompleteFragment() {
        fragmentPlaces = FragmentGenericSuggestionDropDownEditText.newInstance(FragmentGenericSuggestionDropDownEditText.SuggestionEditTextType.Places, getString(R.string.primary_address));
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_places, fragmentPlaces).commit();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Geocodes the typed address to at most one result; stops silently on an I/O error or when
     * nothing is found. mMap is taken from the map fragment here, so its map must be ready.
     */
    public void searchLocation(View view) {
        String location = etPrimaryAddress.getText().toString();
        List<Address> addressList = null;

        if (location != null && !location.equals("")) {
            Geocoder geocoder = new Geocoder(getActivity());
            try {
                addressList = geocoder.getFromLocationName(location, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addressList == null || addressList.isEmpty()) {
                return;
            }
            Address address = addressList.get(0);
            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
            mMap = mapFragment.getGoogleMap();
            mMap.addMarker(new MarkerOptions().position(latLng).title(location));
            mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            // Shows latitude, then longitude, separated by a space; for example, 24.86 and 67.0
            // give "24.86 67.0".
            Toast.makeText(getActivity(), address.getLatitude() + " " + address.getLongitude(),
                    Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Loads the country list from SharedData and wires the country and date fields. Picking a
     * country also reloads states using the country id as a string; for example, countryId 5 is
     * looked up as "5".
     */
    public void initView() {
        countries = SharedData.getInstance().getCountriesList();
        FragmentSuggestionDialog.FragmentSuggestionDialogListener countrySelectionListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int selectionIndex, SuggestionListItem selectedItem) {
                etCountry.setText(selectedItem.getSuggestionText());
                selectedCountry = (Country) selectedItem.getSuggestionListItem();
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(Integer.toString(selectedCountry.countryId));
            }
        };

        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw ArrayList cast requires countries to be an ArrayList at runtime,
                // otherwise the click throws ClassCastException.
                FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_country), Country.getSuggestions((ArrayList) countries), false, false, countrySelectionListener).show(getChildFragmentManager());
            }
        });

        // The current text is passed so the picker opens on the chosen date, or on today when the
        // field is empty.
        tvDob.setOnClickListener(v -> openDatePicker(tvDob.getText().toString(), "dob"));
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
    }

    /**
     * Opens the picker at the date parsed from selectedDate, or at today when it is empty. Choices
     * are limited to today or earlier within a 100-year range: if the current year is Y, the years
     * run from Y-100 to Y. dateType is only used as the dialog's fragment tag.
     */
    private void openDatePicker(String selectedDate, String dateType) {
        Date dateOfBirth;
        if (selectedDate.isEmpty()) {
            dateOfBirth = new Date();
        } else {
            dateOfBirth = GenericUtils.unFormatDate(selectedDate);
        }
        Calendar now = Calendar.getInstance();
        Calendar actualCalender = Calendar.getInstance();
        now.setTime(dateOfBirth);

        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.setYearRange(actualCalender.get(Calendar.YEAR) - 100, actualCalender.get(Calendar.YEAR));
        // Shown with the activity's framework fragment manager; the chosen date comes back to
        // onDateSet on this fragment.
        datePickerDialog.show(getActivity().getFragmentManager(), dateType);
    }

    /**
     * Restores a saved country by id, then loads states and cities after two successive 100 ms
     * delays on the main thread, so the city list is filled about 200 ms after the call. The index
     * from getCountryIndexInList is used directly with get, so countryId must resolve to a valid
     * position.
     */
    public void setSpinnerData(final String countryId, final String stateId, final String cityId) {
        countries = SharedData.getInstance().getCountriesList();
        int countryIndex = SharedData.getInstance().getCountryIndexInList(countries, countryId);
        selectedCountry = countries.get(countryIndex);
        etCountry.setText(countries.get(countryIndex).getCountryName());

        final Handler handler1 = new Handler(Looper.getMainLooper());
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
                SharedData.getInstance().getStateIndexInList(states, stateId);

                final Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cities = SharedData.getInstance().getCitiesListByStateId(stateId);
                        SharedData.getInstance().getCityIndexInList(cities, cityId);

                    }
                }, 100);

            }
        }, 100);
    }

    /**
     * Sends longitude before latitude, matching the input constructor's order. selectedCountry is
     * set by the country dialog or setSpinnerData, so one of them must have run or this throws.
     */
    private void savePatientAdditionalInformation() {
        // The progress dialog opened here is dismissed in both the success and the failure
        // callback.
        AlertUtils.showProgress(getActivity());
        // Gender is sent as the spinner's visible text, unlike updatePersonalInfo, which stores an
        // empty string for position 0.
        WebServicesHandler.instance.savePatientAdditionalInformation(new SavePatientAdditionalInformationInput(
                loginId,
                selectedCountry.countryId,
                selectedDob,
                fragmentPlaces.getSuggestionText(),
                spGender.getSelectedItem().toString(),
                mapFragment.getSelectedLatLng().longitude,
                mapFragment.getSelectedLatLng().latitude
        ), new CustomCallback<BaseResponseUpdated>() {
            @Override
            public void onSuccess(BaseResponseUpdated response) throws Exception {
                AlertUtils.dismissProgress();
                // Status 1 is success; any other status shows the server's message, and a null
                // response shows a generic error.
                if (response != null && response.getStatus() == 1) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    personalInfoNewFragmentListener.onInfoSaved();
                    dismiss();
                } else if (response != null) {
                    // The server message is used for both the alert's title and its body.
                    AlertUtils.showErrorAlert(getActivity(), response.getMessage(), response.getMessage());
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(boolean isNetworkFailure, BaseResponseUpdated errorResponse, Exception exception) {
                // Network and server failures get the same generic toast; the error response and
                // exception are not shown.
                AlertUtils.dismissProgress();
                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * monthOfYear is zero-based, as in Calendar, so it goes into Calendar.MONTH unchanged; for
     * example, 0 means January. Only the date fields are set, so c keeps the current time of day.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // selectedDob and tvDob are formatted by different utilities, so the saved string and the
        // shown text can differ in format.
        selectedDob = DateTimeUtils.getFormattedDate(dayOfMonth, monthOfYear, year);
        tvDob.setText(GenericUtils.formatDate(c.getTime()));
    }

    /**
     * Builds a PersonalInfo from the current fields and stores it in SharedData. The date is
     * parsed back from tvDob's display text, not from selectedDob.
     */
    private void updatePersonalInfo() {
        PersonalInfo personalInfo = new PersonalInfo();
        // Position 0 is treated as no choice and stored as an empty string.
        personalInfo.setGender((spGender.getSelectedItemPosition() == 0 ?  "" : spGender.getSelectedItem().toString()));
        personalInfo.setDobFormatted(tvDob.getText().toString());
        personalInfo.setDob(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvDob.getText().toString())));
        personalInfo.setPrimaryAddress(fragmentPlaces.getEtSuggestion().getText().toString());

        // A null country and country id 0 both store id "0" with an empty name.
        if (selectedCountry != null && !Integer.toString(selectedCountry.countryId).equals("0")) {
            personalInfo.setCountryId(Integer.toString(selectedCountry.countryId));
            personalInfo.setCountryName(selectedCountry.getCountryName());
        } else {
            personalInfo.setCountryId("0");
            personalInfo.setCountryName("");
        }
        SharedData.getInstance().setSelectedPatientPersonalInfo(personalInfo);

    }

    /**
     * Checks the fields in order (gender, date of birth, country, address) and reports only the
     * first problem. Only the country and address cases mark an EditText with an error and focus
     * it; the gender and date cases show just the alert.
     */
    private boolean validatePersonalDetail() {
        String message = null;
        EditText errorEditText=null;
        // Compares against the literal "Gender", so it relies on the spinner's placeholder item
        // having exactly that text.
        if (spGender.getSelectedItem().toString().equals("Gender")) {
            message = "Please select a gender";
        } else if (tvDob.getText().toString().isEmpty()) {
            message = "Date of birth is required";
        } else if (etCountry.getText().toString().isEmpty()) {
            message = "Please select a country";
            errorEditText=etCountry;
        } else if (mapFragment.getSelectedLatLng()==null ||etCountry.getText().toString().equals("Select Country")) {
            message = "Please enter the primary address";
            errorEditText=etPrimaryAddress;
        }

        if (message != null) {
            if(errorEditText!=null) {
                errorEditText.setError(message);
                errorEditText.requestFocus();
            }
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, message);
            return false;
        }
        return true;
    }


    /**
     * Implemented by the parent fragment to learn that the save succeeded.
     */
    public interface PersonalInfoNewFragmentListener {
        void onInfoSaved();
    }

    /**
     * Handles a place pick: the item must be a GeneralSuggestionItem whose id is a Places place
     * id, and only the id, name and coordinates are fetched. On success the coordinates go to the
     * map fragment. On failure only ApiException errors are logged, and other exceptions are
     * dropped.
     */
    @Override
    public void onSuggestionSelected(int selectionIndex, SuggestionListItem selectedItem) {

        // Specify the fields to return.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(((GeneralSuggestionItem) selectedItem).getId(), placeFields);

        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {
                Place place = response.getPlace();
                mapFragment.setLocationOnMap(place.getLatLng(),false);
                Log.i("tag", "Place found: " + place.getLatLng());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    apiException.getStatusCode();
                    Log.e("tag", "Place not found: " + e.getMessage());
                }
            }
        });

    }

    /**
     * Receives an address from the map side and puts it into the places field, so the text matches
     * the chosen point.
     */
    @Override
    public void onLocationTapped(String address) {
        fragmentPlaces.setValueToEditText(address);
    }
}
