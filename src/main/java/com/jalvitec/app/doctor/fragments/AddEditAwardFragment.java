/*
 * Lets a doctor add or edit an award with a title, an institute, a date and an optional country,
 * state and city. The award selected earlier through SharedData is read at construction, and null
 * means add mode. initView wires the spinners so that picking a country reloads the states and
 * picking a state reloads the cities. In edit mode, setSpinnerData then restores the saved
 * location in three delayed steps. Save validates the text fields, builds a new Award from the
 * form and sends it for the current user. On success it updates either the profile's award list or
 * the shared award, and flags a refresh.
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
import com.jalvitec.app.doctor.models.Award;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddEditAwardFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_institute)
    EditText etInstitute;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.sp_country)
    Spinner spCountry;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_city)
    Spinner spCity;
    /**
     * Captured once at construction; null selects add mode, which drives the title, the prefill
     * and whether an id is sent.
     */
    private Award award = SharedData.getInstance().getSelectedAward();
    /**
     * Current contents of the location spinners; each list is replaced together with its adapter
     * whenever the parent spinner's selection reloads it.
     */
    private List<State> states;
    private List<City> cities;
    private List<Country> countries;
    private CustomCountrySpinnerAdapter customCountryAdapter;
    private CustomStateSpinnerAdapter stateAdapter;
    private CustomCitySpinnerAdapter cityAdapter;

    @Override
    public String getTitle() {
        return award == null ? "Add Award/Recognition" : "Edit Award/Recognition";
    }

    @Override
    public String getName() {
        return "AddEditAwardFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_award, container, false);
        ButterKnife.bind(this, view);
        // initView runs right after binding, so the spinner listeners exist before onViewCreated
        // calls setData.
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // The shown date is passed so the picker opens on it rather than on today.
                openDatePicker(tvDate.getText().toString(), "date");
                break;
            case R.id.btn_save:
                if (validateFields()) {
                    addEditAward();
                }
                break;


        }
    }

    private void setData() {
        // In add mode the fields stay empty and the spinners keep what initView loaded.
        if (award == null) return;

        etTitle.setText(award.getTitle());
        etInstitute.setText(award.getInstitute());
        // Shows the formatted text, the same form that openDatePicker and addEditAward parse back
        // with unFormatDate.
        tvDate.setText(award.getDateFormatted());

        setSpinnerData(award.getCountryId(), award.getStateId(), award.getCityId());
    }

    private void openDatePicker(String dateText, String tag) {
        // An empty date label opens the picker on today's date.
        Date date = dateText.isEmpty() ? new Date() : GenericUtils.unFormatDate(dateText);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based and is passed straight through, matching the zero-based
        // month that onDateSet receives back.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        datePickerDialog.show(((Activity) context).getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The calendar starts from the current moment, so only year, month and day change; the
        // label shows only what formatDate produces from it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        tvDate.setText(GenericUtils.formatDate(calendar.getTime()));
    }

    private boolean validateFields() {
        String errorMessage = null;
        // Only the three text values are checked; the location spinners are optional and fall back
        // to "0" in addEditAward, and text of only spaces passes.
        if (etTitle.getText().toString().isEmpty() || etInstitute.getText().toString().isEmpty() || tvDate.getText().toString().isEmpty())
            errorMessage = "Kindly fill all fields to continue";

        if (errorMessage != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMessage);
            return false;
        }
        return true;
    }

    private void adjustAwards(RetrofitJSONResponse response, final Award award) {
        // Add mode: the server's "DoctorAward" object is appended to the selected profile's
        // awards; if it is absent, nothing is appended, but the refresh is still flagged.
        if (this.award == null) {
            JSONObject jsonObject = response.optJSONObject("DoctorAward");
            if (jsonObject != null) {
                Award awrd = new Award(jsonObject);
                SharedData.getInstance().getSelectedDoctorProfile().getAwards().add(awrd);
            }
        } else {
            // Edit mode: every field except the id is copied into the shared award in place, so
            // lists holding that same object show the new values.
            this.award.setTitle(award.getTitle());
            this.award.setInstitute(award.getInstitute());
            this.award.setDate(award.getDate());
            this.award.setDateFormatted(award.getDateFormatted());
            this.award.setCityId(award.getCityId());
            this.award.setCityName(award.getCityName());
            this.award.setStateId(award.getStateId());
            this.award.setStateName(award.getStateName());
            this.award.setCountryId(award.getCountryId());
            this.award.setCountryName(award.getCountryName());
        }
        SharedData.getInstance().setRefreshRequired(true);
    }

    /**
     * Used in edit mode to restore a saved location: the country is set now, the state list 100 ms
     * later, and the city list 100 ms after that.
     */
    public void setSpinnerData(final String countryIdSelected, final String stateIdSelected, final String cityIdSelected) {
        countries = SharedData.getInstance().getCountriesList();
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);
        // The index comes from SharedData's lookup of the saved id in the loaded countries.
        int index = SharedData.getInstance().getCountryIndexInList(countries, countryIdSelected);
        spCountry.setSelection(index);

        // The delay lets the country listener from initView react to the selection first, so the
        // state adapter and selection set here are not replaced by a fresh, unselected one.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // States are loaded by the saved country id, not by the spinner's current item.
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryIdSelected);
                stateAdapter = new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
                spState.setAdapter(stateAdapter);
                int index = SharedData.getInstance().getStateIndexInList(states, stateIdSelected);
                spState.setSelection(index);

                // The same ordering for cities: this runs after the state listener has reacted to
                // the state just selected.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cities = SharedData.getInstance().getCitiesListByStateId(stateIdSelected);
                        cityAdapter = new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities);
                        spCity.setAdapter(cityAdapter);
                        int index = SharedData.getInstance().getCityIndexInList(cities, cityIdSelected);
                        spCity.setSelection(index);
                    }
                }, 100);

            }
        }, 100);

    }

    private void initView() {

        countries = SharedData.getInstance().getCountriesList();
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // countryId is an int field and is converted to a string for the lookup; the new
                // adapter gets no explicit selection.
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty state list leaves the city spinner as it was.
                if (parent.getSelectedItem() == null)
                    return;

                // The state is taken from the reported position, and its id selects the cities to
                // load.
                cities = SharedData.getInstance().getCitiesListByStateId(((State) parent.getItemAtPosition(position)).getStateId());
                cityAdapter = new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item, cities);
                spCity.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void addEditAward() {
        AlertUtils.showProgress(getActivity());
        // A fresh object is sent so the shared award changes only after the server reports
        // success; only in edit mode does it carry the existing id.
        final Award award = new Award();
        if (this.award != null) {
            award.setId(this.award.getId());
        }
        award.setTitle(etTitle.getText().toString());
        award.setInstitute(etInstitute.getText().toString());
        award.setDateFormatted(tvDate.getText().toString());
        // The date is stored in two forms: the label text, and the value that getTimeDateString
        // builds from the parsed label.
        award.setDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvDate.getText().toString())));

        // "0" with an empty name stands for no state. For example, an empty spinner or a selected
        // state whose id is "0" both give stateId "0" and stateName "".
        if (spState.getSelectedItem() == null || ((State) spState.getSelectedItem()).getStateId().equals("0")) {
            award.setStateId("0");
            award.setStateName("");
        } else {
            award.setStateId(((State) spState.getSelectedItem()).getStateId());
            award.setStateName(((State) spState.getSelectedItem()).getStateName());
        }

        // The int country id is compared as text, so countryId 0 and an empty spinner both give
        // "0" with an empty name.
        if (spCountry.getSelectedItem() == null || Integer.toString(((Country) spCountry.getSelectedItem()).countryId).equals("0")) {
            award.setCountryId("0");
            award.setCountryName("");
        } else {
            award.setCountryId(Integer.toString(((Country) spCountry.getSelectedItem()).countryId));
            award.setCountryName(((Country) spCountry.getSelectedItem()).getCountryName());
        }

        // The same rule for cities: a missing selection or an id of "0" stores "0" and an empty
        // name.
        if (spCity.getSelectedItem() == null || ((City) spCity.getSelectedItem()).getCityId().equals("0")) {
            award.setCityId("0");
            award.setCityName("");
        } else {
            award.setCityId(((City) spCity.getSelectedItem()).getCityId());
            award.setCityName(((City) spCity.getSelectedItem()).getCityName());
        }

        // The logged-in user's id is sent as the doctor id.
        String doctorId = CacheManager.getInstance().getCurrentUser().getUserId();


        WebServicesHandler.instance.addEditAward(doctorId, award, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
                // Progress is dismissed before either alert, whatever the status.
                AlertUtils.dismissProgress();
                if (responseModel.status()) {
                    adjustAwards(responseModel, award);
                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Award/Recognition details saved successfully");
                } else {
                    // A response with status false shows the server's message and leaves local
                    // data unchanged.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseModel.message());
                }
            }

            @Override
            public void onFailure(boolean isCancelled, RetrofitJSONResponse error, Exception e) {
                AlertUtils.dismissProgress();
                // Any failure, cancelled or not, shows the same generic message.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
