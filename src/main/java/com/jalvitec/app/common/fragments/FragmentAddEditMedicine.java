/*
 * Collects one medication prescription for an appointment's patient and sends it as JSON through
 * AsyncHttpRequestHandler, with this fragment receiving the reply. The medication name comes from
 * a child suggestion field, and the two dates come from date pickers that write back through
 * onDateSet. The other values come from plain text fields. save checks the name and both dates,
 * then their order, before building the request; nothing is sent unless every check passes. Only a
 * reply holding a Medication object changes shared state.
 */
package com.jalvitec.app.common.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.handlers.AsyncHttpRequestHandler;
import com.jalvitec.app.common.listeners.ApiCallListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.PatientPrescriptionResponse;
import com.jalvitec.app.common.models.PharmacyDetails;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.RetrofitConfigurator;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Prescribes a medication to the patient of an appointment (arguments "patientId" and
 * "appointmentId"): the drug is searched in the drug database, then dose, frequency, unit, start
 * and stop dates, reason and comments. The saved medication is left in SharedData for the
 * medications list to show; its interactions with other drugs can be looked up first.
 */
public class FragmentAddEditMedicine extends BaseFragment implements
        FragmentSuggestionDialog.FragmentSuggestionDialogListener, ApiCallListener, DatePickerDialog.OnDateSetListener {

    /**
     * Tags given to the date picker dialog; onDateSet reads them back to tell which date was
     * picked.
     */
    private static final String START_DATE = "startDate";
    private static final String STOP_DATE = "stopDate";

    /**
     * Both come from the arguments and are parsed as integers in save, so they must hold numeric
     * text by then.
     */
    String patientId, appointmentId;
    FragmentGenericSuggestionDropDownEditText fragmentMedicationDropDown;
    EditText etDose, etFrequency, etUnit, etReason, etComments;
    TextView tvStartDate, tvStopDate;
    Button btnSave, btnInteractions;
    /**
     * Chosen dates as yyyy-MM-dd strings; each is null until picked, which save rejects.
     */
    String startDate, stopDate;

    @Override
    public String getName() {
        return "AddEditMedicine";
    }

    @Override
    public String getTitle() {
        return "Add Medication";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_medicine, container, false);
        // Without arguments both ids stay null, and save throws NumberFormatException when it
        // parses them.
        if (getArguments() != null) {
            patientId = getArguments().getString("patientId");
            appointmentId = getArguments().getString("appointmentId");
        }
        etDose = view.findViewById(R.id.et_dose);
        etFrequency = view.findViewById(R.id.et_frequency);
        etUnit = view.findViewById(R.id.et_unit);
        etReason = view.findViewById(R.id.et_reason);
        etComments = view.findViewById(R.id.et_comments);
        tvStartDate = view.findViewById(R.id.tv_start_date);
        tvStopDate = view.findViewById(R.id.tv_stop_date);
        btnSave = view.findViewById(R.id.btn_save);
        btnInteractions = view.findViewById(R.id.btn_interactions);

        // The drop-down is a child fragment declared in the layout; it is cast and set to the
        // MedicationsByDrugPlusApi suggestion type.
        fragmentMedicationDropDown = (FragmentGenericSuggestionDropDownEditText) getChildFragmentManager().findFragmentById(R.id.fragment_medication_drop_down);
        fragmentMedicationDropDown.setSuggestionEditTextType(FragmentGenericSuggestionDropDownEditText.SuggestionEditTextType.MedicationsByDrugPlusApi);
        fragmentMedicationDropDown.setEditTextHint("Medication");

        tvStartDate.setOnClickListener(v -> openDatePicker(startDate, START_DATE));
        tvStopDate.setOnClickListener(v -> openDatePicker(stopDate, STOP_DATE));
        btnInteractions.setOnClickListener(v -> {
            // Only the typed name is checked; an empty one marks the field as required instead of
            // opening the dialog.
            String medication = fragmentMedicationDropDown.getSuggestionText().trim();
            if (medication.isEmpty()) {
                fragmentMedicationDropDown.getEtSuggestion().setError(getString(R.string.required));
                return;
            }
            ArrayList<String> names = new ArrayList<>();
            names.add(medication);
            FragmentInteractionsDialog.newInstance(names).show(getChildFragmentManager());
        });
        btnSave.setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
        // the drug picked from the drop-down; its name is the field's text
    }

    private void openDatePicker(String date, String tag) {
        Calendar calendar = Calendar.getInstance();
        // With no date chosen yet the picker opens on today; otherwise it opens on the date
        // already chosen.
        if (date != null) calendar.setTime(GenericUtils.unFormatDate(date));
        DatePickerDialog picker = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.setVersion(DatePickerDialog.Version.VERSION_2);
        picker.setAccentColor(getResources().getColor(R.color.light_blue));
        // The dialog is shown on the activity's platform fragment manager, with the tag naming the
        // field it fills.
        picker.show(getActivity().getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based, as in Calendar: monthOfYear 0 and dayOfMonth 5 format as
        // month 01 and day 05.
        calendar.set(year, monthOfYear, dayOfMonth);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        // Any tag other than START_DATE is taken as the stop date.
        if (START_DATE.equals(view.getTag())) {
            startDate = date;
            tvStartDate.setText(date);
        } else {
            stopDate = date;
            tvStopDate.setText(date);
        }
    }

    private void save() {
        String medication = fragmentMedicationDropDown.getSuggestionText().trim();
        // The first failed check shows its alert and returns, so the order of the checks decides
        // which message the user sees.
        if (medication.isEmpty() || startDate == null || stopDate == null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, getString(R.string.fill_all_fields_error));
            return;
        }
        Date start = GenericUtils.unFormatDate(startDate);
        Date stop = GenericUtils.unFormatDate(stopDate);
        if (!GenericUtils.validateStartAndEndDateOrder(start, stop)) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, getString(R.string.start_end_date_error));
            return;
        }
        PharmacyDetails details = new PharmacyDetails();
        details.setMedication(medication);
        details.setDose(etDose.getText().toString());
        details.setFrequency(etFrequency.getText().toString());
        details.setUnit(etUnit.getText().toString());
        // The reason goes into medicationComments and the free comments into encounterComments.
        details.setMedicationComments(etReason.getText().toString());
        details.setEncounterComments(etComments.getText().toString());
        details.setStartDate(startDate);
        details.setStopDate(stopDate);
        details.setPatientProfileId(Integer.valueOf(patientId));
        details.setVisitId(Integer.valueOf(appointmentId));
        // The logged-in user's id serves as both the doctor profile id and the creator id.
        String doctorId = CacheManager.getInstance().getCurrentUser().getUserId();
        details.setDoctorProfileId(Integer.valueOf(doctorId));
        details.setCreatedBy(Integer.valueOf(doctorId));
        // Running on THREAD_POOL_EXECUTOR keeps this request from waiting behind other AsyncTasks
        // on the default serial executor. The URL and the Gson JSON of details are its two
        // parameters.
        new AsyncHttpRequestHandler(getActivity(), this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        WebServicesHandler.getBaseUrl() + "Doctor/AddPatientMedication",
                        RetrofitConfigurator.GSON.toJson(details));
    }

    /** The reply holds the saved medication under "Medication". */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // optJSONObject returns null for a missing or non-object value, so such replies leave
            // SharedData as it was.
            if (reply.optJSONObject("Medication") != null) {
                SharedData.getInstance().setSelectedPatientPrescription(RetrofitConfigurator.GSON.fromJson(
                        reply.getJSONObject("Medication").toString(), PatientPrescriptionResponse.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
