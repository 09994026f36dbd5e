/*
 * Shows a form for one guardian of the selected patient and posts it to the server under the
 * current user's id. The guardian to edit is read from SharedData once, when the instance is
 * created. onCreateView binds the views, fills the country spinner and the "none" state and city
 * lists, and wires the save button; onViewCreated then copies an existing guardian into the fields
 * and spinners. On save the input is checked, packed into a new Guardian and posted. On success
 * either the patient's shared guardian list or the edited object is updated, and SharedData is
 * flagged for refresh.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.CustomCitySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomCountrySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomStateSpinnerAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.City;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.State;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.models.Guardian;

import java.util.List;

import org.json.JSONObject;

/**
 * Adds a guardian, or edits the one selected in SharedData when this fragment was created (null
 * means add mode). The country, state and city spinners cascade; item 0 of each is "none" (id "0").
 */
public class AddEditGuardianFragment extends BaseFragment {

    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_home_phone) EditText etHomePhone;
    @BindView(R.id.et_office_phone) EditText etOfficePhone;
    @BindView(R.id.et_personal_phone) EditText etPersonalPhone;
    @BindView(R.id.et_relation) EditText etRelation;
    @BindView(R.id.et_zip) EditText etZipCode;
    @BindView(R.id.et_primary_address) EditText etPrimaryAddress;
    @BindView(R.id.et_secondary_address) EditText etSecondaryAddress;
    @BindView(R.id.sp_city) Spinner spCity;
    @BindView(R.id.sp_state) Spinner spState;
    @BindView(R.id.sp_country) Spinner spCountry;

    /**
     * Read at construction, not on each view creation, so a later change of the selection in
     * SharedData does not affect this instance.
     */
    private final Guardian guardian = SharedData.getInstance().getSelectedGuardian();
    private List<Country> countries;
    private List<State> states;
    private List<City> cities;
    /** The country and state ids the state and city spinners were last filled for. */
    private String statesFor, citiesFor;

    @Override
    public String getTitle() {
        // The title, like setData and the save id, depends only on whether a guardian was
        // selected.
        return guardian == null ? "Add Guardian" : "Edit Guardian";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_guardian, container, false);
        // Binding must come before initSpinners, which uses the bound spinners.
        ButterKnife.bind(this, view);
        initSpinners();
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            // The request is sent only if name, relation and personal phone are filled.
            if (validateFields()) saveGuardian();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapters set in initSpinners already exist when setData
        // selects items in them.
        setData();
    }

    /** Picking a country refills the states, picking a state refills the cities. */
    private void initSpinners() {
        countries = SharedData.getInstance().getCountriesList();
        spCountry.setAdapter(new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries));
        // Fills the state and city lists for id "0" so both spinners have adapters before any
        // country is chosen.
        setStates("0", "0");
        setCities("0", "0");
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // countryId is an int and is compared as text, e.g. 7 becomes "7", to match the
                // string kept in statesFor.
                String countryId = Integer.toString(((Country) parent.getSelectedItem()).countryId);
                // Spinners also report selections made by setSelection and the first one after
                // layout. Without this check, the country event that follows setData would reload
                // the states with "0" selected and drop the guardian's state and city.
                if (!countryId.equals(statesFor)) {
                    setStates(countryId, "0");
                    // A new country leaves no state chosen, so the cities go back to the list for
                    // "0".
                    setCities("0", "0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String stateId = ((State) parent.getSelectedItem()).getStateId();
                // The same guard as for the country: only a different state id reloads the cities,
                // and the city selection then resets to "0".
                if (!stateId.equals(citiesFor)) setCities(stateId, "0");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setStates(String countryId, String selectedStateId) {
        // Recorded before the adapter is set, so a selection event raised by that adapter sees the
        // new id and does nothing.
        statesFor = countryId;
        states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
        spState.setAdapter(new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states));
        // Selects the position SharedData finds for selectedStateId in the new list; "0" picks the
        // none entry.
        spState.setSelection(SharedData.getInstance().getStateIndexInList(states, selectedStateId));
    }

    private void setCities(String stateId, String selectedCityId) {
        // Recorded first for the same reason as statesFor in setStates.
        citiesFor = stateId;
        cities = SharedData.getInstance().getCitiesListByStateId(stateId);
        spCity.setAdapter(new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities));
        spCity.setSelection(SharedData.getInstance().getCityIndexInList(cities, selectedCityId));
    }

    private void setData() {
        // In add mode the fields stay empty and the spinners stay on the none entries set in
        // initSpinners.
        if (guardian == null) return;
        etName.setText(guardian.getName());
        etEmail.setText(guardian.getEmail());
        etHomePhone.setText(guardian.getHomePhone());
        etOfficePhone.setText(guardian.getOfficePhone());
        etPersonalPhone.setText(guardian.getPersonalPhone());
        etRelation.setText(guardian.getRelation());
        etZipCode.setText(guardian.getZip());
        etPrimaryAddress.setText(guardian.getPrimaryAddress());
        etSecondaryAddress.setText(guardian.getSecondaryAddress());
        // Country, states and cities are all set from the stored ids. For a guardian with country
        // "3", state "12" and no city, the state list for "3" is loaded with "12" selected, and
        // the city list for "12" with "0" selected.
        spCountry.setSelection(SharedData.getInstance().getCountryIndexInList(countries, orZero(guardian.getCountryId())));
        setStates(orZero(guardian.getCountryId()), orZero(guardian.getStateId()));
        setCities(orZero(guardian.getStateId()), orZero(guardian.getCityId()));
    }

    private static String orZero(String id) {
        // Turns a missing id into the none id: null and "" give "0", and "12" stays "12".
        return id == null || id.isEmpty() ? "0" : id;
    }

    private boolean validateFields() {
        // Text is trimmed before the check, so a field holding only spaces counts as empty.
        if (etName.getText().toString().trim().isEmpty() || etRelation.getText().toString().trim().isEmpty()
                || etPersonalPhone.getText().toString().trim().isEmpty()) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Kindly fill name, relation and personal phone to continue");
            return false;
        }
        return true;
    }

    private void saveGuardian() {
        AlertUtils.showProgress(getActivity());
        final Guardian form = new Guardian();
        // The id is sent only when editing; in add mode the server assigns one.
        if (guardian != null) form.setId(guardian.getId());
        // Name and relation are saved trimmed; the other fields are saved exactly as typed.
        form.setName(etName.getText().toString().trim());
        form.setEmail(etEmail.getText().toString());
        form.setHomePhone(etHomePhone.getText().toString());
        form.setOfficePhone(etOfficePhone.getText().toString());
        form.setPersonalPhone(etPersonalPhone.getText().toString());
        form.setRelation(etRelation.getText().toString().trim());
        form.setZip(etZipCode.getText().toString());
        form.setPrimaryAddress(etPrimaryAddress.getText().toString());
        form.setSecondaryAddress(etSecondaryAddress.getText().toString());
        Country country = (Country) spCountry.getSelectedItem();
        State state = (State) spState.getSelectedItem();
        City city = (City) spCity.getSelectedItem();
        // A null selection or the none entry (id 0 or "0") is saved as id "0" with an empty name.
        // For example, a country picked with no state gives state "0" and state name "".
        boolean hasCountry = country != null && country.countryId != 0;
        boolean hasState = state != null && !"0".equals(state.getStateId());
        boolean hasCity = city != null && !"0".equals(city.getCityId());
        form.setCountryId(hasCountry ? Integer.toString(country.countryId) : "0");
        form.setCountryName(hasCountry ? country.getCountryName() : "");
        form.setStateId(hasState ? state.getStateId() : "0");
        form.setStateName(hasState ? state.getStateName() : "");
        form.setCityId(hasCity ? city.getCityId() : "0");
        form.setCityName(hasCity ? city.getCityName() : "");

        // getCurrentUser() must return a user here, or this line throws before anything is sent.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditGuardian(userId, form, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                // The progress dialog is dismissed first on every outcome.
                AlertUtils.dismissProgress();
                if (!response.status()) {
                    // A reply with status false shows the server's own message, and no local data
                    // changes.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // Local data is updated before the success alert is shown.
                adjustGuardians(response, form);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Guardian saved successfully");
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                // Any failed call shows the generic message; the reply and the exception are not
                // used.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /** A new guardian is the server's copy (with its id); an edited one is changed in place. */
    private void adjustGuardians(RetrofitJSONResponse response, Guardian form) {
        if (guardian == null) {
            // In add mode the server's copy is added, with the id the server gave it. If the reply
            // has no Guardian object, the list is left as it was, yet the save still counts as a
            // success.
            JSONObject json = response.optJSONObject("Guardian");
            if (json != null) {
                SharedData.getInstance().getSelectedPatientProfile().getGuardians().add(new Guardian(json));
            }
        } else {
            // Copies every form field onto the shared object, leaving its id unchanged, so any
            // screen holding the same object sees the edit.
            guardian.setName(form.getName());
            guardian.setEmail(form.getEmail());
            guardian.setHomePhone(form.getHomePhone());
            guardian.setOfficePhone(form.getOfficePhone());
            guardian.setPersonalPhone(form.getPersonalPhone());
            guardian.setRelation(form.getRelation());
            guardian.setZip(form.getZip());
            guardian.setPrimaryAddress(form.getPrimaryAddress());
            guardian.setSecondaryAddress(form.getSecondaryAddress());
            guardian.setCountryId(form.getCountryId());
            guardian.setCountryName(form.getCountryName());
            guardian.setStateId(form.getStateId());
            guardian.setStateName(form.getStateName());
            guardian.setCityId(form.getCityId());
            guardian.setCityName(form.getCityName());
        }
        // Set in both modes after a successful save.
        SharedData.getInstance().setRefreshRequired(true);
    }

    @Override
    public String getName() {
        return "AddEditGuardianFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
