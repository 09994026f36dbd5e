/*
 * Runs the add or edit screen for one doctor membership. The constructor takes the membership
 * currently selected in SharedData, where null means add mode. onCreateView binds the views and
 * wires cascading country, state and city spinners, and onViewCreated fills the form when editing.
 * On save, the form is validated and copied into a new Membership that WebServicesHandler sends. A
 * reply with a true status is merged into the shared doctor profile and flags SharedData for
 * refresh. Both date labels open one DatePickerDialog, and the dialog's tag decides which label
 * gets the picked date.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.models.Membership;
import com.jalvitec.app.doctor.models.WorkExperience;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddEditMembershipFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_designation) EditText etDesignation;
    @BindView(R.id.tv_start_date) TextView tvStartDate;
    @BindView(R.id.tv_end_date) TextView tvEndDate;
    @BindView(R.id.cb_is_current_member) CheckBox cbIsCurrentlyMember;

    @BindView(R.id.sp_city) Spinner spCity;
    @BindView(R.id.sp_state) Spinner spState;
    @BindView(R.id.sp_country) Spinner spCountry;

    private CustomCitySpinnerAdapter cityAdapter;
    private CustomStateSpinnerAdapter stateAdapter;
    private CustomCountrySpinnerAdapter customCountryAdapter;
    private List<Country> countries;
    private List<City> cities;
    private List<State> states;

    /**
     * Set once at construction and never reassigned. Null switches the title, setData, the payload
     * id and adjustMemberships into add mode.
     */
    private Membership membership;
    private WorkExperience workExperience;

    /**
     * The selection is read when the instance is created, so a later change to SharedData's
     * selected membership does not reach an existing fragment.
     */
    public AddEditMembershipFragment() {
        membership = SharedData.getInstance().getSelectedMembership();
    }

    @Override
    public String getTitle() {
        if (membership == null)
            return "Add Membership";

        return "Edit Membership";
    }

    @Override
    public String getName() {
        return "AddEditMembershipFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_membership, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initView's spinner listeners are already attached when
        // setData changes the spinner selections.
        setData();
    }

    /**
     * In add mode the form stays empty and the spinners keep the adapters set up in initView.
     */
    private void setData(){
        if (membership == null)
            return;

        etDesignation.setText(membership.getDesignation());
        tvStartDate.setText(membership.getStartDateFormatted());
        tvEndDate.setText(membership.getEndDateFormatted());
        cbIsCurrentlyMember.setChecked(membership.isCurrentlyMember());

        // Replaces the adapters that initView installed, using the stored ids to find what to
        // select.
        setSpinnerData(membership.getCountryId(), membership.getStateId(), membership.getCityId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start_date:
                // The label's current text is passed so the picker opens on the date already
                // shown. The tag is how onDateSet later knows which label to fill.
                openDatePicker(tvStartDate.getText().toString(), "startDate");
                break;
            case R.id.tv_end_date:
                openDatePicker(tvEndDate.getText().toString(), "endDate");
                break;
            case R.id.btn_save:
                if (!validateFields())
                    break;

                addEditMembership();
                break;
        }
    }

    private void openDatePicker(String dateString, String tag){
        Date date;

        // An empty label means no date has been chosen yet, so the picker opens on today.
        if (dateString.isEmpty())
            date = new Date();
        else
            date = GenericUtils.unFormatDate(dateString);

        Calendar now = Calendar.getInstance();
        now.setTime(date);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // The tag becomes the dialog's fragment tag, and onDateSet reads it back with
        // view.getTag().
        datePickerDialog.show(((Activity)context).getFragmentManager(), tag);
    }
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The Calendar starts at the current moment and only year, month and day are replaced, so
        // the time of day carries over. monthOfYear uses the same zero-based months as
        // Calendar.MONTH, so it is passed through unchanged.
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Any tag other than "startDate", compared without regard to case, writes to the end date
        // label.
        if (view.getTag().equalsIgnoreCase("startDate"))
            tvStartDate.setText(GenericUtils.formatDate(cal.getTime()));
        else
            tvEndDate.setText(GenericUtils.formatDate(cal.getTime()));
    }

    /**
     * Only the designation and the two date labels are required, and none of them is trimmed, so a
     * designation of only spaces passes. The checkbox and spinners are not checked. The end date
     * is required even when the current-member box is ticked.
     */
    private boolean validateFields(){
        String error = null;

        if (etDesignation.getText().toString().isEmpty() ||
                tvStartDate.getText().toString().isEmpty() ||
                tvEndDate.getText().toString().isEmpty()){
            error = "Kindly fill all fields to continue";
        }

        if (error != null)
        {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, error);
            return false;
        }

        return true;
    }

    /**
     * Called only after the server reports success. In add mode, the object returned under
     * "DoctorMembership" is appended to the shared profile's list; if that key is missing, nothing
     * is added but the refresh flag is still set. In edit mode, the fields are copied onto the
     * shared instance in place, so the existing list entry changes without being replaced.
     */
    private void adjustMemberships(RetrofitJSONResponse response, Membership updatedMembership){
        if (membership == null){
            JSONObject currentJSONObject = response.optJSONObject("DoctorMembership");

            if (currentJSONObject != null) {
                Membership current = new Membership(currentJSONObject);
                SharedData.getInstance().getSelectedDoctorProfile().getMemberships().add(current);
            }
        }
        else {
            membership.setDesignation(updatedMembership.getDesignation());
            membership.setStartDate(updatedMembership.getStartDate());
            membership.setStartDateFormatted(updatedMembership.getStartDateFormatted());
            membership.setEndDate(updatedMembership.getEndDate());
            membership.setEndDateFormatted(updatedMembership.getEndDateFormatted());
            membership.setCurrentlyMember(updatedMembership.isCurrentlyMember());
            membership.setCityId(updatedMembership.getCityId());
            membership.setCityName(updatedMembership.getCityName());
            membership.setStateId(updatedMembership.getStateId());
            membership.setStateName(updatedMembership.getStateName());
            membership.setCountryId(updatedMembership.getCountryId());
            membership.setCountryName(updatedMembership.getCountryName());
        }

        // Set in both branches, so screens that read SharedData know to reload.
        SharedData.getInstance().setRefreshRequired(true);
    }

    /**
     * The country is selected at once. The state list is then built 100 ms later and the city list
     * 100 ms after that. Each step rebuilds an adapter that the selection listeners in initView
     * also rebuild when the selection changes, so whichever runs last decides the list and
     * selection shown.
     */
    public void setSpinnerData(final String countryId, final String stateId, final String cityId) {
        countries = SharedData.getInstance().getCountriesList();

        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);
        // The index comes from matching the id string in the list; the result for an id that is
        // not found depends on SharedData.
        int countryIndex = SharedData.getInstance().getCountryIndexInList(countries, countryId);
        spCountry.setSelection(countryIndex);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looks up states by the countryId argument, not by the spinner's selected item.
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
                stateAdapter = new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
                spState.setAdapter(stateAdapter);
                int stateIndex = SharedData.getInstance().getStateIndexInList(states, stateId);
                spState.setSelection(stateIndex);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Looks up cities by the stateId argument, even if the state spinner now
                        // shows something else.
                        cities = SharedData.getInstance().getCitiesListByStateId(stateId);
                        cityAdapter = new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities);
                        spCity.setAdapter(cityAdapter);
                        int cityIndex = SharedData.getInstance().getCityIndexInList(cities, cityId);
                        spCity.setSelection(cityIndex);

                    }
                }, 100);
            }
        }, 100);
    }


    /**
     * Sets up the cascade: picking a country gives the state spinner a new adapter, and a state
     * selection in turn rebuilds the city adapter. Changing the country therefore replaces both
     * lower lists.
     */
    private void initView(){
        countries = SharedData.getInstance().getCountriesList();

        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);

        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Country keeps its id as an int, so it is turned into a string for the lookup.
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(Integer.toString(((Country) adapterView.getSelectedItem()).countryId));
                stateAdapter = new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
                spState.setAdapter(stateAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a state list with no selected item, which would otherwise fail on
                // the State cast.
                if (adapterView.getSelectedItem() == null)
                    return;

                // Reads the tapped item by position instead of through getSelectedItem.
                cities = SharedData.getInstance().getCitiesListByStateId(((State) adapterView.getItemAtPosition(i)).getStateId());
                cityAdapter = new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities);
                spCity.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The progress indicator is shown here and dismissed in both callbacks. Every request builds a
     * new object from the form, so the shared membership changes only in adjustMemberships, after
     * success.
     */
    private void addEditMembership(){
        AlertUtils.showProgress(getActivity());
        final Membership updatedMembership = new Membership();

        // Only edit mode carries the existing id; in add mode none is set.
        if (membership != null)
            updatedMembership.setId(membership.getId());

        updatedMembership.setDesignation(etDesignation.getText().toString());
        updatedMembership.setStartDateFormatted(tvStartDate.getText().toString());
        // Each date is stored twice: the label text as shown, and the same text parsed by
        // unFormatDate and re-formatted by getTimeDateString.
        updatedMembership.setStartDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvStartDate.getText().toString())));
        updatedMembership.setEndDateFormatted(tvEndDate.getText().toString());
        updatedMembership.setEndDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvEndDate.getText().toString())));
        updatedMembership.setCurrentlyMember(cbIsCurrentlyMember.isChecked());

        // A missing selection, or a state whose id is "0", is sent as id "0" with an empty name.
        // For example, an empty state list gives a null selected item, which leads to ("0", "").
        if (spState.getSelectedItem() == null || ((State)spState.getSelectedItem()).getStateId().equals("0")){
            updatedMembership.setStateId("0");
            updatedMembership.setStateName("");
        }
        else {
            updatedMembership.setStateId(((State) spState.getSelectedItem()).getStateId());
            updatedMembership.setStateName((((State) spState.getSelectedItem()).getStateName()));
        }

        // The int country id is compared as a string, so a country with id 0 is sent as "0" with
        // an empty name.
        if (spCountry.getSelectedItem() == null || Integer.toString(((Country)spCountry.getSelectedItem()).countryId).equals("0")){
            updatedMembership.setCountryId("0");
            updatedMembership.setCountryName("");
        }
        else {
            updatedMembership.setCountryId(Integer.toString(((Country) spCountry.getSelectedItem()).countryId));
            updatedMembership.setCountryName((((Country) spCountry.getSelectedItem()).getCountryName()));
        }

        if (spCity.getSelectedItem() == null || ((City)spCity.getSelectedItem()).getCityId().equals("0")){
            updatedMembership.setCityId("0");
            updatedMembership.setCityName("");
        }
        else {
            updatedMembership.setCityId(((City) spCity.getSelectedItem()).getCityId());
            updatedMembership.setCityName((((City) spCity.getSelectedItem()).getCityName()));
        }

        // The cached current user's id is sent with the membership.
        String currentUserId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditMembership(currentUserId, updatedMembership, new CustomCallback<RetrofitJSONResponse>(){

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();

                // A reply with a false status shows the server's message and leaves the shared
                // profile and refresh flag unchanged.
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }

                adjustMemberships(response, updatedMembership);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Membership details saved successfully");
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse response, Exception throwable) {
                AlertUtils.dismissProgress();

                // Shows the generic error text, whatever the reply or exception contains.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }

        });
    }
}
