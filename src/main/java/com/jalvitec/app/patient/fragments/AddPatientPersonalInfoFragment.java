/*
 * Collects a new patient's personal details, prefilled from the cached user. On Next it copies the
 * form into a PersonalInfo kept in shared data and opens the medical screening step. Country,
 * state and city are picked through suggestion dialogs over lists from shared data. Picking a
 * country reloads states and resets state and city, and picking a state reloads cities and resets
 * city. onCreateView runs initView before onViewCreated runs setData, so lists and listeners exist
 * before fields are filled. Validation must pass before anything is stored.
 */
package com.jalvitec.app.patient.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.CustomCitySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomCountrySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomStateSpinnerAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.City;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.ImageSelector;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.State;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.PersonalInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddPatientPersonalInfoFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, ImageSelector.OnImageSelectionListener {


    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_primary_address)
    EditText etPrimaryAddress;
    @BindView(R.id.et_secondary_address)
    EditText etSecondaryAddress;
    @BindView(R.id.et_city)
    EditText etCity;

    @BindView(R.id.et_state)
    EditText etState;
    @BindView(R.id.et_country)
    EditText etCountry;
    @BindView(R.id.et_personal_phone)
    EditText etPersonalPhone;
    @BindView(R.id.et_home_phone)
    EditText etHomePhone;
    @BindView(R.id.et_office_phone)
    EditText etOfficePhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_occupation)
    EditText etOccupation;
    @BindView(R.id.et_delivery_address)
    EditText etDeliveryAddress;
    @BindView(R.id.et_subscription_members)
    EditText etSubscriptionMembers;
    @BindView(R.id.tv_dob)
    TextView tvDob;
    @BindView(R.id.iv_identity_info_btn)
    ImageView ivIdentityBtn;
    @BindView(R.id.sp_prefix)
    Spinner spPrefix;
    @BindView(R.id.sp_gender)
    Spinner spGender;
    @BindView(R.id.sp_blood_group)
    Spinner spBloodGroup;
    @BindView(R.id.et_identity_number)
    EditText etIdentityNumber;

    /**
     * Current sources for the three pickers; states and cities are replaced whenever a parent
     * selection changes.
     */
    private List<Country> countries;
    private List<State> states;
    private List<City> cities;
    private CustomCountrySpinnerAdapter customCountryAdapter;
    private CustomCitySpinnerAdapter cityAdapter;
    private CustomStateSpinnerAdapter stateAdapter;
    private ImageSelector imageSelector;
    /**
     * Set by onImageSelected to the thumbnail URI, not the full-size one.
     */
    private Uri selectedImgUri;
    private boolean isImageSelected = false;
    /**
     * Read once when the fragment instance is created; setData returns early when it is null.
     */
    private User user = CacheManager.getInstance().getCurrentUser();
    /**
     * Null until the user picks in a dialog. updatePersonalInfo treats null like id "0" and sends
     * "0" with an empty name.
     */
    private City selectedCity;
    private State selectedState;
    private Country selectedCountry;
    private ArrayList<String> prefixList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_patient_personal_info, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Fills the three location fields by id from shared-data lists: country at once, state after
     * 100 ms, then city after another 100 ms. Each lookup's index is passed straight to get.
     */
    public void setSpinnerData(final String countryId, final String stateId, final String cityId) {
        countries = SharedData.getInstance().getCountriesList();
        final int countryIndexInList = SharedData.getInstance().getCountryIndexInList(countries, countryId);
        etCountry.setText(countries.get(countryIndexInList).getCountryName());

        // The staggered posts run on the main thread and only set the shown text; selectedState
        // and selectedCity are left unchanged.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
                int stateIndexInList = SharedData.getInstance().getStateIndexInList(states, stateId);
                etState.setText(states.get(stateIndexInList).getSuggestionText());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        cities = SharedData.getInstance().getCitiesListByStateId(stateId);
                        int cityIndexInList = SharedData.getInstance().getCityIndexInList(cities, cityId);
                        etCity.setText(cities.get(cityIndexInList).getSuggestionText());


                    }
                }, 100);
            }
        }, 100);

    }

    /**
     * Builds the three picker listeners and makes each location field open a suggestion dialog.
     * Each dialog reads its list field at click time, so reloaded states or cities are the ones
     * offered.
     */
    private void initView() {
        countries = SharedData.getInstance().getCountriesList();

        FragmentSuggestionDialog.FragmentSuggestionDialogListener countrySelectionListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int index, SuggestionListItem suggestion) {
                etCountry.setText(suggestion.getSuggestionText());
                selectedCountry = (Country) suggestion.getSuggestionListItem();
                // Picking a country reloads the states list; the old country's state and city are
                // cleared back to the "Select" entries.
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(Integer.toString(selectedCountry.countryId));
                selectedState = null;
                etState.setText(states.get(0).getSuggestionText());
                selectedCity = null;
                // Cities are reloaded for state id "0", the same id this class uses when nothing
                // is chosen.
                cities = SharedData.getInstance().getCitiesListByStateId("0");
                etCity.setText(cities.get(0).getSuggestionText());
            }
        };

        FragmentSuggestionDialog.FragmentSuggestionDialogListener citySelectionListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int index, SuggestionListItem suggestion) {
                etCity.setText(suggestion.getSuggestionText());
                selectedCity = (City) suggestion.getSuggestionListItem();
            }
        };
        FragmentSuggestionDialog.FragmentSuggestionDialogListener stateSelectionListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int index, SuggestionListItem suggestion) {
                etState.setText(suggestion.getSuggestionText());
                selectedState = (State) suggestion.getSuggestionListItem();
                // Picking a state reloads the cities list the same way and clears the old state's city.
                cities = SharedData.getInstance().getCitiesListByStateId(selectedState.getStateId());
                selectedCity = null;
                etCity.setText(cities.get(0).getSuggestionText());

            }
        };
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs countries to be an ArrayList; showing on the child fragment
                // manager ties the dialog to this fragment.
                FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_country), Country.getSuggestions((ArrayList<Country>) countries), false, false, countrySelectionListener).show(getChildFragmentManager());
            }
        });
        etCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_city), City.getSuggestions((ArrayList<City>) cities), false, false, citySelectionListener).show(getChildFragmentManager());
            }
        });
        etState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_state), State.getSuggestions((ArrayList<State>) states), false, false, stateSelectionListener).show(getChildFragmentManager());
            }
        });


        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point onCreateView has bound the views and initView has loaded countries, both
        // of which setData depends on.
        setData();

    }

    public void setData() {
        if (user == null)
            return;

        etFirstName.setText(user.getFirstName());
        etLastName.setText(user.getLastName());
        etPersonalPhone.setText(user.getPhone());

        etEmail.setText(user.getEmail());
        // Index i is the spinner position to select, so this array must follow the prefix
        // spinner's item order. A cached prefix "Mrs" selects position 4; a prefix not in the
        // array leaves the spinner as it is.
        String prefix[] = {"", "Dr", "Mr", "Ms", "Mrs"};

        for (int i = 0; i < prefix.length; i++) {
            if (user.getPrefix() != null) {
                if(prefix[i]!=null && user.getPrefix().equals(prefix[i])){
                    spPrefix.setSelection(i);
                }
            }
        }
        // Starts all three location fields on the entries for id "0".
        setSpinnerData("0", "0", "0");

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                // The form is copied into shared data only after validation passes, and before the
                // next screen is opened.
                if (validatePersonalDetail()) {
                    updatePersonalInfo();
                    Intent intent = new Intent(getActivity(), SimpleFragmentActivity.class);
                    intent.putExtra("FragmentId", Constants.Fragment.AddPatientMedicalScreening.ordinal());
                    startActivity(intent, null);
                }

                break;
            case R.id.tv_dob:
                openDatePicker(tvDob.getText().toString(), "dob");
                break;
            case R.id.cont_sel_image:
                openImageSelector();
                break;
            case R.id.iv_identity_info_btn:
                AlertUtils.showBasicAlert(getActivity(), "", "Please add number of any of the following cards\n1. Drivers licence\n2. National ID card\n3. International Passport\n4. Voters registration card", true, null);
                break;

        }
    }


    private void updatePersonalInfo() {

        PersonalInfo patientProfileRequest = new PersonalInfo();

        // Fields this form does not collect are sent as empty strings.
        patientProfileRequest.setImageUrl("");
        patientProfileRequest.setMaritalStatus("");
        patientProfileRequest.setReligion("");
        patientProfileRequest.setLanguages("");
        patientProfileRequest.setZip("");
        // Position 0 of each spinner is taken as "nothing chosen" and becomes an empty string
        // instead of the placeholder text.
        patientProfileRequest.setPrefix(spPrefix.getSelectedItemPosition() == 0 ? "" : spPrefix.getSelectedItem().toString());
        patientProfileRequest.setFirstName(etFirstName.getText().toString());
        patientProfileRequest.setMiddleName(etMiddleName.getText().toString());
        patientProfileRequest.setLastName(etLastName.getText().toString());
        patientProfileRequest.setGender(spGender.getSelectedItemPosition() == 0 ? "" : spGender.getSelectedItem().toString());
        patientProfileRequest.setDobFormatted(tvDob.getText().toString());
        // Date of birth is kept twice: as the shown text and as a value re-parsed from it. The
        // shown text must be in the format unFormatDate reads.
        patientProfileRequest.setDob(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvDob.getText().toString())));
        patientProfileRequest.setPrimaryAddress(etPrimaryAddress.getText().toString());
        patientProfileRequest.setSecondaryAddress(etSecondaryAddress.getText().toString());
        patientProfileRequest.setIdnumber(etIdentityNumber.getText().toString());
        // A missing pick and id "0" both become id "0" with an empty name. For example, a picked
        // state with id "12" sends "12" and that state's name.
        if (selectedCountry == null || Integer.toString(selectedCountry.countryId).equals("0")) {
            patientProfileRequest.setCountryId("0");
            patientProfileRequest.setCountryName("");
        } else {
            patientProfileRequest.setCountryId(Integer.toString(selectedCountry.countryId));
            patientProfileRequest.setCountryName(selectedCountry.getCountryName());
        }
        if (selectedState == null || selectedState.getStateId().equals("0")) {
            patientProfileRequest.setStateId("0");
            patientProfileRequest.setStateName("");
        } else {
            patientProfileRequest.setStateId(selectedState.getStateId());
            patientProfileRequest.setStateName(selectedState.getStateName());
        }
        if (selectedCity == null || selectedCity.getCityId().equals("0")) {
            patientProfileRequest.setCityId("0");
            patientProfileRequest.setCityName("");
        } else {
            patientProfileRequest.setCityId(selectedCity.getCityId());
            patientProfileRequest.setCityName(selectedCity.getCityName());
        }

        patientProfileRequest.setPersonalPhone(etPersonalPhone.getText().toString());
        patientProfileRequest.setHomePhone(etHomePhone.getText().toString());
        patientProfileRequest.setOfficePhone(etOfficePhone.getText().toString());
        patientProfileRequest.setEmail(etEmail.getText().toString());
        patientProfileRequest.setBloodGroup(spBloodGroup.getSelectedItemPosition() == 0 ? "" : spBloodGroup.getSelectedItem().toString());
        patientProfileRequest.setOccupation(etOccupation.getText().toString());
        patientProfileRequest.setDeliveryAddress(etDeliveryAddress.getText().toString());
        patientProfileRequest.setSubscriptionMembers(etSubscriptionMembers.getText().toString());

        // The built info is only stored in shared data here; this method makes no network call.
        SharedData.getInstance().setSelectedPatientPersonalInfo(patientProfileRequest);


    }

    private void openImageSelector() {
        // Created once and reused so onActivityResult hands results to the same instance that
        // started the pick.
        if (imageSelector == null)
            imageSelector = new ImageSelector(this, getActivity(), this);
        imageSelector.showSourceAlert();
    }


    private void openDatePicker(String date, String tag) {
        Date d;
        // An empty field opens the picker on today; otherwise it opens on the parsed shown date.
        if (date.isEmpty()) {
            d = new Date();
        } else {
            d = GenericUtils.unFormatDate(date);
        }

        Calendar calendar = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        calendar.setTime(d);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // Future dates are blocked, and the year list runs from 100 years before the current year
        // up to the current year.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.setYearRange(currentDate.get(Calendar.YEAR) - 100, currentDate.get(Calendar.YEAR));
        // The cast requires the inherited context to be an Activity.
        datePickerDialog.show(((Activity) context).getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from now and overwrites only year, month and day, so the time of day stays the
        // current one before formatting.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        tvDob.setText(GenericUtils.formatDate(calendar.getTime()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are forwarded to the image selector; every result has
        // already gone to the superclass call above.
        if (requestCode == 123 ||
                requestCode == 124 ||
                requestCode == 6709) {
            if (imageSelector != null)
                imageSelector.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onImageSelected(Bitmap bitmap, Uri thumbUri, Uri fullImgUri) {
        isImageSelected = true;
        selectedImgUri = thumbUri;

    }

    @Override
    public String getName() {
        return "AddPatientPersonalInfo";
    }

    @Override
    public String getTitle() {
        return "Add Personal Detail";
    }


    private boolean validatePersonalDetail() {
        String msg = null;
        EditText focusView = null;
        // Gender is judged by the spinner's selected text, so the placeholder item must read
        // exactly "Gender".
        String gender = spGender.getSelectedItem().toString();
        // Rules are checked in this order and only the first failure is reported. With both first
        // name and primary address empty, only the first-name message appears.
        if (etFirstName.getText().toString().isEmpty()) {
            msg = "Please enter first name";
            focusView = etFirstName;
        } else if (gender.equals("Gender"))
            msg = "Please select a gender";
        else if (tvDob.getText().toString().isEmpty()) {
            msg = "Date of birth is required";
        } else if (etPrimaryAddress.getText().toString().isEmpty()) {
            msg = "Please enter the primary address";
            focusView = etPrimaryAddress;
        } else if (etCountry.getText().toString().equals("Select Country")) {
            msg = "Please select a country";
            focusView = etCountry;
        }

        if (msg == null)
            return true;
        else {
            // Gender and date-of-birth failures have no EditText to mark, so they get only the
            // alert.
            if (focusView != null) {
                focusView.setError(msg);
                focusView.requestFocus();
            }
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, msg);
            return false;
        }
    }

    public void setPrefixData(String prefix) {
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
