/*
 * Shows a form for adding or editing one work experience entry of the selected doctor profile and
 * sends it to the server. The mode comes from the WorkExperience taken from SharedData when the
 * fragment is built: null means add, anything else means edit. On creation the views are bound,
 * initView wires the country, state and city spinners so each choice refills the next one, and
 * setData then fills the form in edit mode. Date labels open a picker whose tag tells onDateSet
 * which label to set. Save validates the text fields, builds a new WorkExperience from the form,
 * posts it, and on success merges the result into the shared profile and flags it for refresh.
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
import com.jalvitec.app.doctor.models.WorkExperience;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddEditWorkExperienceFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_job_title)
    EditText etJobTitle;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.cb_is_current_job)
    CheckBox cbIsCurrentJob;
    @BindView(R.id.et_organization)
    EditText etOrganization;
    @BindView(R.id.et_supervisor)
    EditText etSupervisor;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_fax)
    EditText etFax;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.sp_city)
    Spinner spCity;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_country)
    Spinner spCountry;


    /**
     * Read once when the fragment is constructed, so the selection must be set in SharedData
     * before then. It decides the title, whether setData fills the form, whether an id is sent,
     * and how the saved result is merged back.
     */
    private WorkExperience workExperience =SharedData.getInstance().getSelectedWorkExperience();

    /**
     * These lists and adapters are replaced, not updated, each time a spinner is refilled.
     */
    private List<Country> countries;
    private CustomCountrySpinnerAdapter customCountryAdapter;
    private List<City> cities;
    private CustomCitySpinnerAdapter cityAdapter;
    private List<State> states;
    private CustomStateSpinnerAdapter stateAdapter;


    @Override
    public String getTitle() {
        if (workExperience ==null)
            return "Add Work Experience";
        else
            return "Edit Work Experience";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    public AddEditWorkExperienceFragment() {
        // Required empty public constructor
    }

    @Override
    public String getName() {
        return "AddEditWorkExperienceFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_edit_work_experience, container, false);
        // Views must be bound before initView, which uses the spinners at once.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setData runs after initView, so the spinner listeners already exist when setSpinnerData
        // changes the selections.
        setData();
    }

    /**
     * Restores a saved country, state and city, given as string ids, in the three spinners. Each
     * level is filled 200 ms after the one above it, on the main thread. The states and cities
     * come from the saved ids, not from the spinners' current items.
     */
    public void setSpinnerData(final String country, final String state, final String city) {

        countries = SharedData.getInstance().getCountriesList();
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);
        int index5 = SharedData.getInstance().getCountryIndexInList(countries, country);
        // Changing the country selection triggers the country listener from initView, which
        // replaces the state adapter. Filling the states only after a delay lets that listener run
        // first, so it does not discard the state selection made below.
        spCountry.setSelection(index5);

        // Fill the states after a short delay, then the cities after another one
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(country);
                stateAdapter = new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
                spState.setAdapter(stateAdapter);
                int index3 = SharedData.getInstance().getStateIndexInList(states, state);
                spState.setSelection(index3);

                // The same wait applies here: selecting the state triggers the state listener,
                // which replaces the city adapter, so the cities are set after it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cities = SharedData.getInstance().getCitiesListByStateId(state);
                        cityAdapter = new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities);
                        spCity.setAdapter(cityAdapter);
                        int index4 = SharedData.getInstance().getCityIndexInList(cities, city);
                        spCity.setSelection(index4);

                    }
                }, 200);
            }
        }, 200);

    }

    /**
     * Wires the cascade: picking a country loads that country's states into the state spinner, and
     * picking a state loads its cities into the city spinner. Each refill installs a new adapter,
     * so any earlier choice in the lower spinner is dropped.
     */
    private void initView() {

        countries = SharedData.getInstance().getCountriesList();
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // countryId is an int on Country and is turned into a string for the lookup, while
                // states carry their id as a string already.
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(Integer.toString(((Country) parent.getSelectedItem()).countryId));
                stateAdapter = new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
                spState.setAdapter(stateAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Reads the item at the reported position, which is the same item the spinner now
                // has selected.
                cities = SharedData.getInstance().getCitiesListByStateId(((State) parent.getItemAtPosition(pos)).getStateId());
                cityAdapter = new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities);
                spCity.setAdapter(cityAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Only edit mode fills the form. In add mode the fields stay empty and the spinners keep what
     * initView loaded. Dates are shown in their formatted form, the same text openDatePicker and
     * addEditWorkExperience later parse with unFormatDate.
     */
    private void setData() {
        if (workExperience ==null)
            return;

        etJobTitle.setText(workExperience.getJobTitle());
        tvStartDate.setText(workExperience.getStartDateFormatted());
        tvEndDate.setText(workExperience.getEndDateFormatted());
        cbIsCurrentJob.setChecked(workExperience.isCurrentJob());

        etOrganization.setText(workExperience.getOrganizationName());
        etSupervisor.setText(workExperience.getSupervisor());
        etEmail.setText(workExperience.getEmail());
        etPhone.setText(workExperience.getPhone());
        etFax.setText(workExperience.getFax());
        etAddress.setText(workExperience.getAddress());

        setSpinnerData(workExperience.getCountryId(), workExperience.getStateId(), workExperience.getCityId());

    }


    @Override
    public void onClick(View view) {
        // The date labels open a picker seeded from their current text. The save button submits
        // only when validation passes.
        switch (view.getId()) {
            case R.id.tv_start_date:
                openDatePicker(tvStartDate.getText().toString(), "startDate");
                break;
            case R.id.tv_end_date:
                openDatePicker(tvEndDate.getText().toString(), "endDate");
                break;
            case R.id.btn_save:
                if (validateFields()) {
                    addEditWorkExperience();
                }
        }
    }

    /**
     * An empty label seeds the picker with today's date; otherwise the label's text is parsed with
     * unFormatDate, so labels must hold text in the form formatDate writes. The tag given to show
     * is what onDateSet uses to choose the label.
     */
    private void openDatePicker(String dateStr, String tag) {
        Date date;
        if (dateStr.isEmpty()) {
            date = new Date();
        } else {
            date = GenericUtils.unFormatDate(dateStr);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));

        // context is cast to Activity, and the dialog is shown through that activity's platform
        // fragment manager.
        datePickerDialog.show(((Activity) context).getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so it is set as is: picking 5 March gives
        // monthOfYear 2, which Calendar reads as March. The time of day stays that of the current
        // moment.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Any tag other than startDate writes the end date.
        if (view.getTag().equalsIgnoreCase("startDate")) {
            tvStartDate.setText(GenericUtils.formatDate(calendar.getTime()));
        } else {
            tvEndDate.setText(GenericUtils.formatDate(calendar.getTime()));
        }
    }

    /**
     * Requires all nine text inputs to be non-empty. Text made of spaces counts as filled. The
     * current-job checkbox and the three spinners are not checked, and an end date is needed even
     * when the checkbox is ticked. One alert covers every missing field.
     */
    private boolean validateFields() {
        String errorMsg = null;

        if (etJobTitle.getText().toString().isEmpty() ||
                tvStartDate.getText().toString().isEmpty() ||
                tvEndDate.getText().toString().isEmpty() ||
                etOrganization.getText().toString().isEmpty() ||
                etSupervisor.getText().toString().isEmpty() ||
                etEmail.getText().toString().isEmpty() ||
                etFax.getText().toString().isEmpty() ||
                etPhone.getText().toString().isEmpty() ||
                etAddress.getText().toString().isEmpty()) {
            errorMsg = "Kindly fill all fields to continue";

        }

        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Merges a saved entry into the shared profile after the server accepts it. In add mode the
     * new entry is built from the response's DoctorExperience object, not from the form, and
     * nothing is added if that object is absent. In edit mode the form values in the
     * workExperience parameter are copied onto the shared instance, so any screen holding that
     * same instance sees the change.
     */
    private void adjustWorkExperiences(RetrofitJSONResponse response, WorkExperience workExperience) {
        if (this.workExperience ==null) {
            JSONObject obj = response.optJSONObject("DoctorExperience");
            if (obj!=null) {
                WorkExperience we = new WorkExperience(obj);
                SharedData.getInstance().getSelectedDoctorProfile().getWorkExperiences().add(we);
            }
        } else {
            // In edit mode the shared object is updated in place, field by field, dates both raw
            // and formatted.
            this.workExperience.setJobTitle(workExperience.getJobTitle());
            this.workExperience.setStartDate(workExperience.getStartDate());
            this.workExperience.setStartDateFormatted(workExperience.getStartDateFormatted());
            this.workExperience.setEndDate(workExperience.getEndDate());
            this.workExperience.setEndDateFormatted(workExperience.getEndDateFormatted());
            this.workExperience.setCurrentJob(workExperience.isCurrentJob());
            this.workExperience.setOrganizationName(workExperience.getOrganizationName());
            this.workExperience.setSupervisor(workExperience.getSupervisor());
            this.workExperience.setEmail(workExperience.getEmail());
            this.workExperience.setPhone(workExperience.getPhone());
            this.workExperience.setFax(workExperience.getFax());
            this.workExperience.setAddress(workExperience.getAddress());

            // Location ids and names are copied together so each name keeps matching its id.
            this.workExperience.setCityId(workExperience.getCityId());
            this.workExperience.setCityName(workExperience.getCityName());
            this.workExperience.setStateId(workExperience.getStateId());
            this.workExperience.setStateName(workExperience.getStateName());
            this.workExperience.setCountryId(workExperience.getCountryId());
            this.workExperience.setCountryName(workExperience.getCountryName());
        }

        // Set in both modes, even when no DoctorExperience object came back.
        SharedData.getInstance().setRefreshRequired(true);
    }


    /**
     * Builds a fresh WorkExperience from the form rather than changing the shared one, so the
     * shared entry changes only after the server reports success. Progress is shown here and
     * dismissed in both callbacks.
     */
    private void addEditWorkExperience() {
        AlertUtils.showProgress(getActivity());

        final WorkExperience workExperience = new WorkExperience();
        if (this.workExperience!=null) {
            // Carrying over the existing id is what makes this call update an entry. In add mode
            // the id is left as the constructor sets it.
            workExperience.setId(this.workExperience.getId());
        }
        workExperience.setJobTitle(etJobTitle.getText().toString());
        workExperience.setStartDateFormatted(tvStartDate.getText().toString());
        // Each date is stored twice: the label text as shown, and the same text parsed with
        // unFormatDate and rewritten by getTimeDateString for the request.
        workExperience.setStartDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvStartDate.getText().toString())));
        workExperience.setEndDateFormatted(tvEndDate.getText().toString());
        workExperience.setEndDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvEndDate.getText().toString())));
        workExperience.setCurrentJob(cbIsCurrentJob.isChecked());
        workExperience.setOrganizationName(etOrganization.getText().toString());
        workExperience.setSupervisor(etSupervisor.getText().toString());
        workExperience.setEmail(etEmail.getText().toString());
        workExperience.setPhone(etPhone.getText().toString());
        workExperience.setFax(etFax.getText().toString());
        workExperience.setAddress(etAddress.getText().toString());

        // No selection and an item whose id is "0" are handled alike: id "0" with an empty name is
        // sent. City and country follow the same rule.
        if (spState.getSelectedItem() != null && !((State) spState.getSelectedItem()).getStateId().equals("0")) {
            workExperience.setStateId(((State) spState.getSelectedItem()).getStateId());
            workExperience.setStateName(((State) spState.getSelectedItem()).getStateName());
        } else {
            workExperience.setStateId("0");
            workExperience.setStateName("");
        }
        // The int countryId is turned into a string so it can be compared with "0" and stored like
        // the other ids.
        if (spCountry.getSelectedItem() != null && !Integer.toString(((Country) spCountry.getSelectedItem()).countryId).equals("0")) {
            workExperience.setCountryId(Integer.toString(((Country) spCountry.getSelectedItem()).countryId));
            workExperience.setCountryName(((Country) spCountry.getSelectedItem()).getCountryName());
        } else {
            workExperience.setCountryId("0");
            workExperience.setCountryName("");
        }
        if (spCity.getSelectedItem() != null && !((City) spCity.getSelectedItem()).getCityId().equals("0")) {
            workExperience.setCityId(((City) spCity.getSelectedItem()).getCityId());
            workExperience.setCityName(((City) spCity.getSelectedItem()).getCityName());
        } else {
            workExperience.setCityId("0");
            workExperience.setCityName("");
        }

        // The request is made for the user held in the cache, not for an id taken from the shared
        // profile.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addDoctorExperience(userId, workExperience, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();

                // A false status means the server refused the save. Its message is shown, and
                // neither the form nor the shared profile is changed.
                if (response.status()) {
                    adjustWorkExperiences(response, workExperience);

                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Work experience saved successfully");
                } else
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
            }

            @Override
            public void onFailure(boolean failed, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                // The failure details are not used; a generic error is shown and the form keeps
                // its values for another try.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
