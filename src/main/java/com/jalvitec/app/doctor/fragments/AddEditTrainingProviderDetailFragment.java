/*
 * Shows a form for one training-provider record, with country, state and city spinners that
 * cascade from SharedData lists, and saves the form through the web service. onCreateView binds
 * the views and wires the spinners, then onViewCreated fills the form in edit mode, using delayed
 * posts so that each lower spinner is set only after the one above it. Tapping save validates the
 * form, builds a fresh record from the fields and sends it for the current user. A successful
 * reply either appends the returned record to the selected profile or copies the values onto the
 * record being edited, then flags SharedData for refresh.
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
import com.jalvitec.app.doctor.models.TrainingProviderDetail;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Adds or edits one training-provider record of the doctor. SharedData's selected training
 * provider, read at construction, is the record to edit; null adds one.
 */
public class AddEditTrainingProviderDetailFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These fields are package-private because ButterKnife assigns them directly, and they stay
     * null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.et_training_type)
    EditText etTrainingType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_institute)
    EditText etInstitute;
    @BindView(R.id.et_department)
    EditText etDepartment;
    @BindView(R.id.et_supervisor)
    EditText etSupervisor;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.sp_city)
    Spinner spCity;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_country)
    Spinner spCountry;
    @BindView(R.id.et_notes)
    EditText etNotes;

    /**
     * Read once, when the fragment object is created, so the mode and the title stay fixed even if
     * SharedData's selection changes later; in edit mode, adjustTrainingProviders writes the saved
     * values into this very object.
     */
    private final TrainingProviderDetail trainingProviderDetail = SharedData.getInstance().getSelectedTrainingProviderDetail();
    /**
     * These lists back the three spinners; states and cities are replaced whenever the spinner
     * above them gets a selection.
     */
    private List<Country> countries;
    private List<State> states;
    private List<City> cities;

    @Override
    public String getTitle() {
        return trainingProviderDetail == null ? "Add Training Provider" : "Edit Training Provider";
    }

    @Override
    public String getName() {
        return "AddEditTrainingProviderDetailFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_training_provider_detail, container, false);
        // Binding must come before initView, which uses the spinners.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views are bound and the country adapter is attached
        // before setSpinnerData selects from it.
        setData();
    }

    /** Picking a country lists its states, picking a state its cities. */
    private void initView() {
        countries = SharedData.getInstance().getCountriesList();
        spCountry.setAdapter(new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries));
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The int countryId is converted to a String because the lookup takes a string id;
                // the state adapter is rebuilt, so the previously listed states are dropped.
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(Integer.toString(((Country) parent.getSelectedItem()).countryId));
                spState.setAdapter(new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The state is taken by position here and not through getSelectedItem, but both
                // refer to the state just picked; state ids are already strings.
                cities = SharedData.getInstance().getCitiesListByStateId(((State) parent.getItemAtPosition(position)).getStateId());
                spCity.setAdapter(new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setData() {
        // In add mode the form is left blank and the spinners keep their first entries.
        if (trainingProviderDetail == null) return;
        etTrainingType.setText(trainingProviderDetail.getTrainingType());
        etTitle.setText(trainingProviderDetail.getTitle());
        etInstitute.setText(trainingProviderDetail.getInstitute());
        etDepartment.setText(trainingProviderDetail.getDepartment());
        etSupervisor.setText(trainingProviderDetail.getSupervisor());
        tvStartDate.setText(trainingProviderDetail.getStartDateFormatted());
        tvEndDate.setText(trainingProviderDetail.getEndDateFormatted());
        etPhone.setText(trainingProviderDetail.getPhone());
        etAddress.setText(trainingProviderDetail.getAddress());
        etNotes.setText(trainingProviderDetail.getNotes());
        setSpinnerData(trainingProviderDetail.getCountryId(), trainingProviderDetail.getStateId(), trainingProviderDetail.getCityId());
    }

    /**
     * Selects the stored country, then (after the listeners have swapped the lists below it) the
     * state, then the city.
     */
    private void setSpinnerData(final String countryId, final String stateId, final String cityId) {
        // Selecting the country may run its listener, which loads states by the selected country;
        // the post below then installs its own state adapter built from countryId, so the stored
        // state is looked up in a list that matches the stored country, whatever the listener
        // loaded.
        spCountry.setSelection(SharedData.getInstance().getCountryIndexInList(countries, countryId));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
            spState.setAdapter(new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states));
            spState.setSelection(SharedData.getInstance().getStateIndexInList(states, stateId));
            // The city step is queued only once the state step has run, so the city selection
            // lands about 200 ms after the country selection.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Cities come from the stored stateId, so they do not depend on what the state
                // listener may have loaded.
                cities = SharedData.getInstance().getCitiesListByStateId(stateId);
                spCity.setAdapter(new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities));
                spCity.setSelection(SharedData.getInstance().getCityIndexInList(cities, cityId));
            }, 100);
        }, 100);
    }

    @Override
    public void onClick(View view) {
        // Each date view opens a picker tagged with the date it fills; save sends the request only
        // when validation passes.
        switch (view.getId()) {
            case R.id.tv_start_date:
                openDatePicker(tvStartDate.getText().toString(), "startDate");
                break;
            case R.id.tv_end_date:
                openDatePicker(tvEndDate.getText().toString(), "endDate");
                break;
            case R.id.btn_save:
                if (validateFields()) {
                    addEditTrainingProvider();
                }
                break;
        }
    }

    private void openDatePicker(String dateString, String tag) {
        Calendar calendar = Calendar.getInstance();
        // An empty date view opens the picker on today. Otherwise the shown text is parsed back
        // with GenericUtils.unFormatDate, so the text must stay in the format that formatDate
        // writes.
        calendar.setTime(dateString.isEmpty() ? new Date() : GenericUtils.unFormatDate(dateString));
        // Calendar.MONTH is zero-based and is passed to the picker unchanged, and onDateSet feeds
        // the picker's month straight back into Calendar.set.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // The tag is what onDateSet uses to pick which view to fill; the cast requires context to
        // be an Activity, whose fragment manager hosts the dialog.
        datePickerDialog.show(((Activity) context).getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set keeps the current time of day, but only the formatted date is shown and
        // used.
        calendar.set(year, monthOfYear, dayOfMonth);
        // Any tag other than "startDate" fills the end date.
        if (view.getTag().equalsIgnoreCase("startDate")) {
            tvStartDate.setText(GenericUtils.formatDate(calendar.getTime()));
        } else {
            tvEndDate.setText(GenericUtils.formatDate(calendar.getTime()));
        }
    }

    /** Type, title, institute and both dates are required. */
    private boolean validateFields() {
        // Only empty text fails this check; department, supervisor, phone, address, notes and the
        // three spinners are optional.
        if (etTrainingType.getText().toString().isEmpty()
                || etTitle.getText().toString().isEmpty()
                || etInstitute.getText().toString().isEmpty()
                || tvStartDate.getText().toString().isEmpty()
                || tvEndDate.getText().toString().isEmpty()) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Kindly fill all fields to continue");
            return false;
        }
        return true;
    }

    /**
     * Add mode appends the record the reply echoes under "DoctorTrainingProvider"; edit mode
     * copies the saved values onto the shared record.
     */
    private void adjustTrainingProviders(RetrofitJSONResponse response, TrainingProviderDetail updated) {
        // The mode comes from the record read at construction, not from the reply.
        if (trainingProviderDetail == null) {
            JSONObject json = response.optJSONObject("DoctorTrainingProvider");
            // If the reply lacks the object, nothing is appended, but the refresh flag below is
            // still set.
            if (json != null) {
                SharedData.getInstance().getSelectedDoctorProfile().getTrainingProviderDetails().add(new TrainingProviderDetail(json));
            }
        } else {
            // Every field of updated is copied except the id, which addEditTrainingProvider
            // already set to this record's id.
            trainingProviderDetail.setTrainingType(updated.getTrainingType());
            trainingProviderDetail.setTitle(updated.getTitle());
            trainingProviderDetail.setInstitute(updated.getInstitute());
            trainingProviderDetail.setDepartment(updated.getDepartment());
            trainingProviderDetail.setSupervisor(updated.getSupervisor());
            trainingProviderDetail.setStartDate(updated.getStartDate());
            trainingProviderDetail.setStartDateFormatted(updated.getStartDateFormatted());
            trainingProviderDetail.setEndDate(updated.getEndDate());
            trainingProviderDetail.setEndDateFormatted(updated.getEndDateFormatted());
            trainingProviderDetail.setPhone(updated.getPhone());
            trainingProviderDetail.setAddress(updated.getAddress());
            trainingProviderDetail.setCityId(updated.getCityId());
            trainingProviderDetail.setCityName(updated.getCityName());
            trainingProviderDetail.setStateId(updated.getStateId());
            trainingProviderDetail.setStateName(updated.getStateName());
            trainingProviderDetail.setCountryId(updated.getCountryId());
            trainingProviderDetail.setCountryName(updated.getCountryName());
            trainingProviderDetail.setNotes(updated.getNotes());
        }
        // The flag is set in both modes, only after the shared data has changed.
        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditTrainingProvider() {
        // The progress indicator is dismissed in both the success and the failure callback.
        AlertUtils.showProgress(getActivity());
        final TrainingProviderDetail updated = new TrainingProviderDetail();
        // Only edit mode gives the request an id; an add request sends a record without one.
        if (trainingProviderDetail != null) {
            updated.setId(trainingProviderDetail.getId());
        }
        updated.setTrainingType(etTrainingType.getText().toString());
        updated.setTitle(etTitle.getText().toString());
        updated.setInstitute(etInstitute.getText().toString());
        updated.setDepartment(etDepartment.getText().toString());
        updated.setSupervisor(etSupervisor.getText().toString());
        updated.setStartDateFormatted(tvStartDate.getText().toString());
        // Each date is kept twice: as the displayed text, and as the string that
        // GenericUtils.getTimeDateString builds from that text parsed back into a date.
        updated.setStartDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvStartDate.getText().toString())));
        updated.setEndDateFormatted(tvEndDate.getText().toString());
        updated.setEndDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvEndDate.getText().toString())));
        updated.setPhone(etPhone.getText().toString());
        updated.setAddress(etAddress.getText().toString());
        updated.setNotes(etNotes.getText().toString());
        // No selection, or a "Select ..." entry (id 0), is sent as id "0" with no name.
        Country country = (Country) spCountry.getSelectedItem();
        // Country ids are ints while state and city ids are strings, hence the different zero
        // checks; for example, a country with id 5 is sent as "5" together with its name.
        boolean hasCountry = country != null && country.countryId != 0;
        updated.setCountryId(hasCountry ? Integer.toString(country.countryId) : "0");
        updated.setCountryName(hasCountry ? country.getCountryName() : "");
        State state = (State) spState.getSelectedItem();
        boolean hasState = state != null && !state.getStateId().equals("0");
        updated.setStateId(hasState ? state.getStateId() : "0");
        updated.setStateName(hasState ? state.getStateName() : "");
        City city = (City) spCity.getSelectedItem();
        boolean hasCity = city != null && !city.getCityId().equals("0");
        updated.setCityId(hasCity ? city.getCityId() : "0");
        updated.setCityName(hasCity ? city.getCityName() : "");

        // The record is saved under the id of the logged-in user from CacheManager.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditTrainingProviderDetail(userId, updated, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // A reply whose status is false shows the server's message and leaves the shared
                // data and the form unchanged.
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // The shared data is updated before the success alert is shown.
                adjustTrainingProviders(response, updated);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Training provider saved successfully");
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                // On failure, a generic message is shown whatever the response or exception, and
                // no shared data changes.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
