/*
 * Loads the personal info of the PatientProfile selected in SharedData into a form and sends the
 * edited form to the server. Country, state and city are picked from suggestion dialogs and held
 * as id and name fields, where "0" and "" mean none. A new country clears state and city; a new
 * state clears the city. The save button runs validate, then save. updatePersonalInfo builds a
 * fresh PersonalInfo from the form. Only when the server reports success does it copy that into
 * the profile and set the refresh flag. Photo picks, with their activity and permission results,
 * go through ImageSelector.
 */
package com.jalvitec.app.patient.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.City;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.ImageSelector;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.State;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.UploadImage;
import com.jalvitec.app.patient.models.PatientProfile;
import com.jalvitec.app.patient.models.PersonalInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Edits the personal info of the profile selected in SharedData (a patient's own, not yet
 * submitted). A new photo is uploaded first; updatePersonalInfo then saves the form, the profile in
 * memory takes the new values and the screen goes back.
 */
public class EditPatientPersonalInfoFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener,
        ImageSelector.OnImageSelectionListener {

    @BindView(R.id.iv_profile) ImageView ivProfile;
    @BindView(R.id.sp_prefix) Spinner spPrefix;
    @BindView(R.id.et_first_name) EditText etFirstName;
    @BindView(R.id.et_last_name) EditText etLastName;
    @BindView(R.id.tv_dob) TextView tvDob;
    @BindView(R.id.sp_gender) Spinner spGender;
    @BindView(R.id.et_occupation) EditText etOccupation;
    @BindView(R.id.sp_marital_status) Spinner spMaritalStatus;
    @BindView(R.id.et_religion) EditText etReligion;
    @BindView(R.id.sp_language) Spinner spLanguage;
    @BindView(R.id.sp_blood_group) Spinner spBloodGroup;
    @BindView(R.id.et_home_phone) EditText etHomePhone;
    @BindView(R.id.et_office_phone) EditText etOfficePhone;
    @BindView(R.id.et_personal_phone) EditText etPersonalPhone;
    @BindView(R.id.et_zip) EditText etZipCode;
    @BindView(R.id.et_primary_address) EditText etPrimaryAddress;
    @BindView(R.id.et_secondary_address) EditText etSecondaryAddress;
    @BindView(R.id.et_state) EditText etState;
    @BindView(R.id.et_city) EditText etCity;
    @BindView(R.id.et_country) EditText etCountry;
    @BindView(R.id.et_referral_code) EditText etReferralCode;

    /**
     * Read when the fragment object is constructed, not when its view is made, so it is the
     * profile selected at that moment.
     */
    private final PatientProfile profile = SharedData.getInstance().getSelectedPatientProfile();
    /**
     * These pairs are what the form sends; "0" with "" means nothing picked. setData replaces them
     * with the profile's values.
     */
    private String countryId = "0", countryName = "", stateId = "0", stateName = "", cityId = "0", cityName = "";
    /**
     * Loaded for countryId on the first state tap, and loaded again each time a country is picked.
     */
    private List<State> states;
    /**
     * Null means the next city tap loads the cities of stateId. setState either refills it or
     * nulls it.
     */
    private List<City> cities;
    private ImageSelector imageSelector;
    /**
     * The URI of the picked thumbnail. Null means no new photo, and save then keeps the current
     * image URL.
     */
    private Uri selectedImageUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_patient_personal_info, container, false);
        ButterKnife.bind(this, view);
        // The cast requires getCountriesList to return an ArrayList; otherwise the tap throws
        // ClassCastException.
        etCountry.setOnClickListener(v -> FragmentSuggestionDialog.newInstance(getString(R.string.select_country),
                Country.getSuggestions((ArrayList<Country>) SharedData.getInstance().getCountriesList()), false, false,
                (index, suggestion) -> {
                    Country country = (Country) suggestion.getSuggestionListItem();
                    countryId = Integer.toString(country.countryId);
                    countryName = country.getCountryName();
                    etCountry.setText(countryName);
                    // A new country empties the state and city chosen for the old one.
                    setState(null);
                    // Loaded after setState(null), so the next state tap lists the new country's
                    // states.
                    states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
                }).show(getChildFragmentManager()));
        etState.setOnClickListener(v -> {
            // On the first tap after setData, this uses the profile's country id, or "0" when it
            // had none.
            if (states == null) states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
            FragmentSuggestionDialog.newInstance(getString(R.string.select_state), State.getSuggestions((ArrayList<State>) states),
                    false, false, (index, suggestion) -> setState((State) suggestion.getSuggestionListItem())).show(getChildFragmentManager());
        });
        etCity.setOnClickListener(v -> {
            // With no state chosen, this loads cities for state "0".
            if (cities == null) cities = SharedData.getInstance().getCitiesListByStateId(stateId);
            FragmentSuggestionDialog.newInstance(getString(R.string.select_city), City.getSuggestions((ArrayList<City>) cities),
                    false, false, (index, suggestion) -> {
                        City city = (City) suggestion.getSuggestionListItem();
                        // Picking a city leaves the state and country as they are.
                        cityId = city.getCityId();
                        cityName = city.getCityName();
                        etCity.setText(cityName);
                    }).show(getChildFragmentManager());
        });
        tvDob.setOnClickListener(v -> openDatePicker());
        ivProfile.setOnClickListener(v -> {
            // Created on the first tap and kept, because the result callbacks below forward to it
            // only once it exists.
            if (imageSelector == null) imageSelector = new ImageSelector(this, getActivity(), this);
            imageSelector.showSourceAlert();
        });
        // Nothing is sent unless validate passes; validate shows its own alert.
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            if (validate()) save();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData runs here, after onCreateView has bound every view it writes to.
        setData();
    }

    private void setData() {
        // With no profile, the form stays blank.
        if (profile == null) return;
        PersonalInfo info = profile.getPersonalInfo();
        // Each stored value is turned into a position in the matching array resource, and that
        // position selects the spinner item.
        spPrefix.setSelection(GenericUtils.getValueFromListByCode(R.array.patient_prefix, info.getPrefix()));
        etFirstName.setText(info.getFirstName());
        etLastName.setText(info.getLastName());
        tvDob.setText(info.getDobFormatted());
        spGender.setSelection(GenericUtils.getValueFromListByCode(R.array.patient_gender, info.getGender()));
        etOccupation.setText(info.getOccupation());
        spMaritalStatus.setSelection(GenericUtils.getValueFromListByCode(R.array.marital_status, info.getMaritalStatus()));
        etReligion.setText(info.getReligion());
        spLanguage.setSelection(GenericUtils.getValueFromListByCode(R.array.patient_languages, info.getLanguages()));
        spBloodGroup.setSelection(GenericUtils.getValueFromListByCode(R.array.patient_blood_group, info.getBloodGroup()));
        etHomePhone.setText(info.getHomePhone());
        etOfficePhone.setText(info.getOfficePhone());
        etPersonalPhone.setText(info.getPersonalPhone());
        etZipCode.setText(info.getZip());
        etPrimaryAddress.setText(info.getPrimaryAddress());
        etSecondaryAddress.setText(info.getSecondaryAddress());
        etReferralCode.setText(info.getReferralCode());
        // Missing ids fall back to "0", the same "none" marker the fields start with; names are
        // taken as they come.
        countryId = orZero(info.getCountryId());
        countryName = info.getCountryName();
        stateId = orZero(info.getStateId());
        stateName = info.getStateName();
        cityId = orZero(info.getCityId());
        cityName = info.getCityName();
        etCountry.setText(countryName);
        etState.setText(stateName);
        etCity.setText(cityName);
        Glide.with(this).load(info.getImageUrl()).apply(GenericUtils.getRequestOptions()).into(ivProfile);
    }

    /**
     * For example, null and "" both give "0", and "12" stays "12".
     */
    private static String orZero(String id) {
        return id == null || id.isEmpty() ? "0" : id;
    }

    /** A null state clears the state and the city. */
    private void setState(State state) {
        // A non-null state is stored with its id and name. In both cases the city below is reset,
        // because a city of the old state no longer fits.
        stateId = state == null ? "0" : state.getStateId();
        stateName = state == null ? "" : state.getStateName();
        etState.setText(stateName);
        cityId = "0";
        cityName = "";
        etCity.setText("");
        // A null list makes the next city tap load cities for state "0".
        cities = state == null ? null : SharedData.getInstance().getCitiesListByStateId(stateId);
    }

    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        String dob = tvDob.getText().toString();
        // The picker opens on the date shown, or on today when none is shown. unFormatDate must be
        // able to read the format that formatDate writes.
        calendar.setTime(dob.isEmpty() ? new Date() : GenericUtils.unFormatDate(dob));
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // Today is the latest date that can be chosen, so a future date of birth cannot be picked.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        // context must be an Activity; the dialog is shown through the platform fragment manager
        // under the tag "dob".
        datePickerDialog.show(((Activity) context).getFragmentManager(), "dob");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day are set, with the month zero-based as the picker gives it; the
        // time of day stays the current one.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        // The text written here by formatDate is what validate checks and what save parses back.
        tvDob.setText(GenericUtils.formatDate(calendar.getTime()));
    }

    @Override
    public void onImageSelected(Bitmap bitmap, Uri thumbnailUri, Uri imageUri) {
        // save uploads the thumbnail URI, not imageUri; the bitmap is not kept.
        selectedImageUri = thumbnailUri;
        Glide.with(this).load(thumbnailUri).apply(GenericUtils.getRequestOptions()).into(ivProfile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets ImageSelector receive the result of the picker it started.
        if (imageSelector != null) imageSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imageSelector != null) imageSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The checks run in order and only the first failure is shown. With an empty first name and no
     * gender, just "Please enter first name" appears. Position 0 of the gender spinner counts as
     * no choice.
     */
    private boolean validate() {
        String message = null;
        if (etFirstName.getText().toString().trim().isEmpty()) {
            message = "Please enter first name";
        } else if (spGender.getSelectedItemPosition() == 0) {
            message = "Please select a gender";
        } else if (tvDob.getText().toString().isEmpty()) {
            message = "Date of birth is required";
        } else if (etPrimaryAddress.getText().toString().trim().isEmpty()) {
            message = "Please enter the primary address";
        }
        if (message != null) AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, message);
        return message == null;
    }

    private void save() {
        // Every later path dismisses this progress dialog: the upload failure below, and both
        // callbacks in updatePersonalInfo.
        AlertUtils.showProgress(getActivity());
        if (selectedImageUri == null) {
            // With no new photo, the profile's current image URL is sent again.
            updatePersonalInfo(profile.getPersonalInfo().getImageUrl());
            return;
        }
        // The file name and path are resolved from the URI. On success, the returned path becomes
        // the image URL sent with the form.
        UploadImage upload = new UploadImage(FileUtils.getFileNameFromUri(getActivity(), selectedImageUri),
                FileUtils.getPathFromUri(getActivity(), selectedImageUri), (success, status, path) -> {
            if (success) {
                updatePersonalInfo(path);
            } else {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "The photo could not be uploaded");
            }
        });
        upload.setContext(getActivity());
        upload.execute();
    }

    private void updatePersonalInfo(String imageUrl) {
        // info is the profile's own object. The new values go into a separate form, so the profile
        // changes only after the server accepts them.
        final PersonalInfo info = profile.getPersonalInfo();
        final PersonalInfo form = new PersonalInfo();
        form.setImageUrl(imageUrl);
        // For prefix, marital status, language and blood group, position 0 is sent as an empty
        // string. Gender is already validated, so it is sent as its text.
        form.setPrefix(spPrefix.getSelectedItemPosition() == 0 ? "" : spPrefix.getSelectedItem().toString());
        form.setFirstName(etFirstName.getText().toString().trim());
        // Middle name, email and identity number have no field on this screen, so they are carried
        // over from the current info.
        form.setMiddleName(info.getMiddleName());
        form.setLastName(etLastName.getText().toString().trim());
        // The shown date is parsed back and rewritten by getTimeDateString for the server; the
        // shown text itself is kept as dobFormatted.
        form.setDob(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvDob.getText().toString())));
        form.setDobFormatted(tvDob.getText().toString());
        form.setGender(spGender.getSelectedItem().toString());
        form.setOccupation(etOccupation.getText().toString());
        form.setMaritalStatus(spMaritalStatus.getSelectedItemPosition() == 0 ? "" : spMaritalStatus.getSelectedItem().toString());
        form.setReligion(etReligion.getText().toString());
        form.setLanguages(spLanguage.getSelectedItemPosition() == 0 ? "" : spLanguage.getSelectedItem().toString());
        form.setBloodGroup(spBloodGroup.getSelectedItemPosition() == 0 ? "" : spBloodGroup.getSelectedItem().toString());
        form.setEmail(info.getEmail());
        form.setHomePhone(etHomePhone.getText().toString());
        form.setOfficePhone(etOfficePhone.getText().toString());
        form.setPersonalPhone(etPersonalPhone.getText().toString());
        form.setZip(etZipCode.getText().toString());
        form.setPrimaryAddress(etPrimaryAddress.getText().toString());
        form.setSecondaryAddress(etSecondaryAddress.getText().toString());
        form.setCountryId(countryId);
        form.setCountryName(countryName);
        form.setStateId(stateId);
        form.setStateName(stateName);
        form.setCityId(cityId);
        form.setCityName(cityName);
        form.setIdnumber(info.getIdnumber());
        form.setReferralCode(etReferralCode.getText().toString());

        // The current user's id, login id and identity number go with the form, so getCurrentUser
        // must not return null.
        User user = CacheManager.getInstance().getCurrentUser();
        WebServicesHandler.instance.updatePersonalInfo(user.getUserId(), user.getLoginId(), user.getIdentityNumber(), form,
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();
                        if (!response.status()) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                            return;
                        }
                        // Copied only after a true status, so a rejected or failed save leaves the
                        // profile in memory unchanged.
                        copy(form, info);
                        SharedData.getInstance().setRefreshRequired(true);
                        AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Personal info saved successfully");
                    }

                    @Override
                    public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                        // A failed call always shows the generic message, and the profile is left
                        // as it was.
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    /** The saved form values into the profile on screen. */
    private static void copy(PersonalInfo from, PersonalInfo to) {
        // Middle name, email and identity number are not copied. The form took them from this same
        // object, so they already match.
        to.setImageUrl(from.getImageUrl());
        to.setPrefix(from.getPrefix());
        to.setFirstName(from.getFirstName());
        to.setLastName(from.getLastName());
        to.setDob(from.getDob());
        to.setDobFormatted(from.getDobFormatted());
        to.setGender(from.getGender());
        to.setOccupation(from.getOccupation());
        to.setMaritalStatus(from.getMaritalStatus());
        to.setReligion(from.getReligion());
        to.setLanguages(from.getLanguages());
        to.setBloodGroup(from.getBloodGroup());
        to.setHomePhone(from.getHomePhone());
        to.setOfficePhone(from.getOfficePhone());
        to.setPersonalPhone(from.getPersonalPhone());
        to.setZip(from.getZip());
        to.setPrimaryAddress(from.getPrimaryAddress());
        to.setSecondaryAddress(from.getSecondaryAddress());
        to.setCountryId(from.getCountryId());
        to.setCountryName(from.getCountryName());
        to.setStateId(from.getStateId());
        to.setStateName(from.getStateName());
        to.setCityId(from.getCityId());
        to.setCityName(from.getCityName());
        to.setReferralCode(from.getReferralCode());
    }

    @Override
    public String getName() {
        return "EditPatientPersonalInfoFragment";
    }

    @Override
    public String getTitle() {
        return "Edit Personal Info";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
