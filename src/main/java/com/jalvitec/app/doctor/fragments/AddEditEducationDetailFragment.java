/*
 * Form screen that either adds a new education record to the selected doctor profile or edits the
 * record already selected in SharedData. The constructor decides which mode applies by checking
 * whether a selected record exists. onCreateView binds the views and wires cascading country,
 * state and city spinners. onViewCreated then fills the form from the existing record, restoring
 * the spinner choices in delayed steps so each parent's list is in place before its child is
 * chosen. Clicks either open date pickers, whose results return through onDateSet, or validate the
 * form and send it to the server; success then updates local profile data and raises a refresh
 * flag.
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
import com.jalvitec.app.doctor.models.EducationDetail;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own date-picker listener, so both date fields share one onDateSet and the
 * dialog tag tells them apart.
 */
public class AddEditEducationDetailFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and are null until then, so any
     * method that touches them must run after binding.
     */
    @BindView(R.id.et_education_type)     EditText etEducationType;
    @BindView(R.id.et_degree)             EditText etDegree;
    @BindView(R.id.tv_start_date)         TextView tvStartDate;
    @BindView(R.id.tv_end_date)           TextView tvEndDate;
    @BindView(R.id.cb_is_complete)        CheckBox cbIsComplete;
    @BindView(R.id.et_institute)          EditText etInstitute;
    @BindView(R.id.sp_city)               Spinner  spCity;
    @BindView(R.id.sp_state)              Spinner  spState;
    @BindView(R.id.sp_country)            Spinner  spCountry;
    @BindView(R.id.et_majors)             EditText etMajors;
    @BindView(R.id.et_notes)              EditText etNotes;

    /**
     * The city list and its adapter are replaced each time a state is selected or setSpinnerData
     * restores a city, so they follow the latest state choice.
     */
    private List<City>    cities;
    private CustomCitySpinnerAdapter cityAdapter;

    /**
     * The state list and its adapter are replaced each time a country is selected or
     * setSpinnerData restores a state.
     */
    private List<State> states;
    private CustomStateSpinnerAdapter stateAdapter;

    /**
     * The country list comes from SharedData and is loaded both in initView and again in
     * setSpinnerData.
     */
    private List<Country> countries;
    private CustomCountrySpinnerAdapter customCountryAdapter;



    /**
     * Holds the record being edited, or null when adding; it is read once at construction, so a
     * later change to the SharedData selection does not affect this instance.
     */
    private EducationDetail educationDetail;

    /**
     * Because the record is taken from SharedData here, the caller must select or clear it before
     * creating the fragment.
     */
    public AddEditEducationDetailFragment(){
        educationDetail = SharedData.getInstance().getSelectedEducationDetail();
    }

    @Override
    public String getTitle() {
        // A null record gives "Add Education"; any selected record gives "Edit Education".
        if (educationDetail == null)
            return "Add Education";
        else
            return "Edit Education";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_education_detail, container, false);
        // Binding must happen before initView, which sets adapters and listeners on the bound
        // spinners.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the views and spinner listeners already exist when the
        // saved values are written.
        setData();
    }

    /**
     * Restores the saved country, state and city choices. Each level's listener replaces its
     * child's adapter, so the steps run in order: country now, states 100 ms later, then cities
     * another 100 ms after that.
     */
    public void setSpinnerData(final String countryId, final String stateId, final String cityId) {

        countries = SharedData.getInstance().getCountriesList();
        //  Set Countries data
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(),R.layout.custom_spinner_item,countries);
        spCountry.setAdapter(customCountryAdapter);
        // The position of the saved id is looked up in SharedData. setSelection then triggers the
        // country listener from initView, which installs a fresh state adapter.
        int index = SharedData.getInstance().getCountryIndexInList(countries,countryId);
        spCountry.setSelection(index);


        // The delay lets the country listener install its state adapter first, so the adapter and
        // selection set here replace it instead of being overwritten by it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {


                //  Set states according to selected country
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
                stateAdapter = new CustomStateSpinnerAdapter(getContext(),R.layout.custom_spinner_item,states);
                spState.setAdapter(stateAdapter);
                int index = SharedData.getInstance().getStateIndexInList(states,stateId);
                spState.setSelection(index);

                // Same reasoning one level down: the state listener resets the city adapter, so
                // the saved city is applied only after that listener has run.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //  Set cities according to selected state
                        cities = SharedData.getInstance().getCitiesListByStateId(stateId);
                        cityAdapter = new CustomCitySpinnerAdapter(getContext(),R.layout.custom_spinner_item,cities);
                        spCity.setAdapter(cityAdapter);
                        int index = SharedData.getInstance().getCityIndexInList(cities,cityId);
                        spCity.setSelection(index);

                    }
                },100);


            }
        },100);


    }


    /**
     * Sets the country adapter without restoring any selection, then wires the cascade: picking a
     * country reloads states, and picking a state reloads cities. Setting a new adapter drops the
     * child's previous choice, so every parent change resets its child.
     */
    private void initView(){

        //  Populate Countries dynamically
        countries = SharedData.getInstance().getCountriesList();
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(),R.layout.custom_spinner_item,countries);
        spCountry.setAdapter(customCountryAdapter);

        //  Populate States against selected Country
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // countryId is an int and is turned into a string for the lookup; for example, 5
                // becomes "5".
                Country country = (Country) parent.getSelectedItem();
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(Integer.toString(country.countryId));
                stateAdapter = new CustomStateSpinnerAdapter(getContext(),R.layout.custom_spinner_item,states);
                spState.setAdapter(stateAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //  Populate Cities against selected State
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the state list is empty nothing is selected, so the method returns before
                // the cast and the city lookup.
                if (parent.getSelectedItem() == null) return;
                State state = (State) parent.getItemAtPosition(position);
                cities = SharedData.getInstance().getCitiesListByStateId(state.getStateId());
                cityAdapter = new CustomCitySpinnerAdapter(getContext(),R.layout.custom_spinner_item,cities);
                spCity.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setData() {
        // In add mode the form stays blank.
        if (educationDetail == null) return;

        etEducationType.setText(educationDetail.getEducationType());
        etDegree.setText(educationDetail.getDegree());
        tvStartDate.setText(educationDetail.getStartDateFormatted());
        tvEndDate.setText(educationDetail.getEndDateFormatted());
        cbIsComplete.setChecked(educationDetail.isComplete());
        etInstitute.setText(educationDetail.getInstitute());

        // Spinner values are applied through the delayed steps, so they appear shortly after the
        // text fields set here.
        setSpinnerData(educationDetail.getCountryId(),educationDetail.getStateId(),educationDetail.getCityId());

        etMajors.setText(educationDetail.getMajors());
        etNotes.setText(educationDetail.getNotes());
    }

    /**
     * Handles save and the two date fields; clicks on any other id fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                if (validateFields())
                    addEditEducationDetail();
                break;

            case R.id.tv_start_date:
                // The tag passed here is what onDateSet reads back to decide which field to fill.
                openDatePicker(tvStartDate.getText().toString(), "startDate");
                break;

            case R.id.tv_end_date:
                openDatePicker(tvEndDate.getText().toString(), "endDate");
                break;
        }
    }

    private void openDatePicker(String date, String tag) {
        // An empty field opens the picker on today. Otherwise the shown text is parsed back with
        // unFormatDate, the counterpart of the formatDate used in onDateSet.
        Date initDate = date.isEmpty() ? new Date() : GenericUtils.unFormatDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initDate);
        // Calendar months are zero-based and the dialog takes the same numbering, so the value
        // passes through unchanged; for example, March is 2.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // The dialog is shown on the host activity's fragment manager under the given tag, which
        // links the picked date back to its field.
        datePickerDialog.show(((Activity)context).getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The calendar starts from now, so the time of day is the current one; only year, month
        // and day are overwritten.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Any tag other than startDate fills the end date.
        if (view.getTag().equalsIgnoreCase("startDate"))
            tvStartDate.setText(GenericUtils.formatDate(c.getTime()));
        else
            tvEndDate.setText(GenericUtils.formatDate(c.getTime()));
    }

    /**
     * All seven text fields must be non-empty. The spinners and the completion checkbox are not
     * checked, and whitespace counts as content.
     */
    private boolean validateFields() {
        String msg = null;
        if (etEducationType.getText().toString().isEmpty() || etDegree.getText().toString().isEmpty() ||
                tvStartDate.getText().toString().isEmpty() || tvEndDate.getText().toString().isEmpty() ||
                etInstitute.getText().toString().isEmpty() || etMajors.getText().toString().isEmpty() ||
                etNotes.getText().toString().isEmpty()) {
            msg = "Kindly fill all fields to continue";
        }

        if (msg != null){
            // On failure an alert is shown and the caller skips the save.
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, msg);
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return "AddEditEducationDetailFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    /**
     * Mirrors a successful save into local data. In add mode it builds a record from the
     * response's DoctorEducation object and appends it to the selected doctor profile; if that
     * object is absent, nothing is added. In edit mode it copies every field of the submitted
     * record e onto the record being edited.
     */
    private void adjustEducationDetails(RetrofitJSONResponse res, EducationDetail e) {
        if (educationDetail == null) {
            JSONObject edJson = res.optJSONObject("DoctorEducation");
            if (edJson != null) {
                // This local variable shadows the field, so the field stays null and the fragment
                // stays in add mode.
                EducationDetail educationDetail = new EducationDetail(edJson);
                SharedData.getInstance().getSelectedDoctorProfile().getEducationDetails().add(educationDetail);
            }
        } else {
            educationDetail.setEducationType(e.getEducationType());
            educationDetail.setDegree(e.getDegree());
            educationDetail.setStartDate(e.getStartDate());
            educationDetail.setStartDateFormatted(e.getStartDateFormatted());
            educationDetail.setEndDate(e.getEndDate());
            educationDetail.setEndDateFormatted(e.getEndDateFormatted());
            educationDetail.setComplete(e.isComplete());
            educationDetail.setInstitute(e.getInstitute());

            educationDetail.setCityId(e.getCityId());
            educationDetail.setCityName(e.getCityName());

            educationDetail.setStateId(e.getStateId());
            educationDetail.setStateName(e.getStateName());

            educationDetail.setCountryId(e.getCountryId());
            educationDetail.setCountryName(e.getCountryName());

            educationDetail.setMajors(e.getMajors());
            educationDetail.setNotes(e.getNotes());
        }
        // The flag is raised in both branches, even when nothing was added.
        SharedData.getInstance().setRefreshRequired(true);
    }

    /**
     * Builds a fresh record from the form rather than editing the existing one, so the existing
     * record changes only after the server reports success.
     */
    private void addEditEducationDetail() {
        AlertUtils.showProgress(getActivity());
        final EducationDetail educationDetail = new EducationDetail();
        // Editing keeps the existing id; a new record is sent without an id being set.
        if (this.educationDetail != null)
            educationDetail.setId(this.educationDetail.getId());
        educationDetail.setEducationType(etEducationType.getText().toString());
        educationDetail.setDegree(etDegree.getText().toString());
        educationDetail.setStartDateFormatted(tvStartDate.getText().toString());
        // The stored start date is derived from the displayed text: it is parsed with unFormatDate
        // and reformatted with getTimeDateString. The display text itself is kept as the formatted
        // value, and the end date below follows the same steps.
        educationDetail.setStartDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvStartDate.getText().toString())));
        educationDetail.setEndDateFormatted(tvEndDate.getText().toString());
        educationDetail.setEndDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvEndDate.getText().toString())));
        educationDetail.setComplete(cbIsComplete.isChecked());
        educationDetail.setInstitute(etInstitute.getText().toString());

        /***************************** Address ******************************/

        if (spState.getSelectedItem() != null &&  !((State) spState.getSelectedItem()).getStateId().equals("0")) {
            educationDetail.setStateId(((State) spState.getSelectedItem()).getStateId());
            educationDetail.setStateName(((State) spState.getSelectedItem()).getStateName());
        }
        else {
            educationDetail.setStateId("0");
            educationDetail.setStateName("");
        }

        // Country ids are ints, so their string form is compared with "0"; for example, 0 gives
        // "0" and is treated as no country.
        if (spCountry.getSelectedItem() != null && !Integer.toString(((Country) spCountry.getSelectedItem()).countryId).equals("0")) {
            educationDetail.setCountryId(Integer.toString(((Country) spCountry.getSelectedItem()).countryId));
            educationDetail.setCountryName(((Country) spCountry.getSelectedItem()).getCountryName());
        }
        else {
            educationDetail.setCountryId("0");
            educationDetail.setCountryName("");
        }


        if (spCity.getSelectedItem() != null && !((City) spCity.getSelectedItem()).getCityId().equals("0")) {
            educationDetail.setCityId(((City) spCity.getSelectedItem()).getCityId());
            educationDetail.setCityName(((City) spCity.getSelectedItem()).getCityName());
        }
        else {
            educationDetail.setCityId("0");
            educationDetail.setCityName("");
        }

        /********************************************************************/

        educationDetail.setMajors(etMajors.getText().toString());
        educationDetail.setNotes(etNotes.getText().toString());

        // The current user's id comes from CacheManager and is sent along with the record.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditEducationDetail(userId,
                educationDetail, new CustomCallback<RetrofitJSONResponse>() {
                    // Progress is dismissed first in both outcomes. A false status shows the
                    // server's message and leaves local data untouched; a true status updates
                    // local data and then shows the alert from showAlertForBack.
                    @Override
                    public void onSuccess(RetrofitJSONResponse result) throws Exception {
                        AlertUtils.dismissProgress();
                        if (!result.status())
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                        else {
                            adjustEducationDetails(result, educationDetail);
                            AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Education details saved successfully");
                        }
                    }

                    @Override
                    public void onFailure(boolean isNetwork, RetrofitJSONResponse result, Exception error) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }
}
