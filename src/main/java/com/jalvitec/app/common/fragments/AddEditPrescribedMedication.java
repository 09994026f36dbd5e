package com.jalvitec.app.common.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.handlers.AsyncHttpRequestHandler;
import com.jalvitec.app.common.listeners.ApiCallListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.PharmacyDetails;
import com.jalvitec.app.common.models.drugsApiResponse.DrugsMainResponse;
import com.jalvitec.app.common.models.drugsApiResponse.Product;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.DrugBankWebServicesHandler;
import com.jalvitec.app.common.networking.RetrofitConfigurator;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.PrescribedMedication;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Adds a medication to the prescription of an appointment (arguments "patientId" and
 * "appointmentId"), or edits the one given as "medication". The name is looked up in the drug
 * database while it is typed.
 */
public class AddEditPrescribedMedication extends BaseFragment implements ApiCallListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_name)
    AutoCompleteTextView etName;
    @BindView(R.id.et_frequency)
    EditText etFrequency;
    @BindView(R.id.et_dose)
    EditText etDose;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.et_reason)
    AutoCompleteTextView etReason;

    private String patientId, appointmentId;
    private PrescribedMedication medication;
    private ArrayAdapter<String> drugNamesAdapter;

    @Override
    public String getName() {
        return "AddEditPrescribedMedication";
    }

    @Override
    public String getTitle() {
        return medication == null ? "Add Medication" : "Edit Medication";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            patientId = getArguments().getString("patientId");
            appointmentId = getArguments().getString("appointmentId");
            medication = (PrescribedMedication) getArguments().getSerializable("medication");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_prescribed_medication, container, false);
        ButterKnife.bind(this, view);
        drugNamesAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        etName.setThreshold(1);
        etName.setAdapter(drugNamesAdapter);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etName.isPerformingCompletion() || s.length() == 0) return;
                loadDrugNames(s.toString());
            }
        });
        if (medication != null) {
            etName.setText(medication.getName());
            etFrequency.setText(medication.getFrequency());
            etDose.setText(medication.getDose());
            etUnit.setText(medication.getUnit());
            tvStartDate.setText(medication.getStartDate() == null ? "" : medication.getStartDate().split("T")[0]);
            tvEndDate.setText(medication.getEndDate() == null ? "" : medication.getEndDate().split("T")[0]);
            etReason.setText(medication.getReason());
        }
        tvStartDate.setOnClickListener(v -> openDatePicker(tvStartDate, "startDate"));
        tvEndDate.setOnClickListener(v -> openDatePicker(tvEndDate, "endDate"));
        view.findViewById(R.id.btn_save).setOnClickListener(v -> save());
        return view;
    }

    private void loadDrugNames(String text) {
        DrugBankWebServicesHandler.instance.getDrugsFromDrugBank(text, new CustomCallback<DrugsMainResponse>() {
            @Override
            public void onSuccess(DrugsMainResponse response) throws Exception {
                if (response.getProducts() == null || getActivity() == null) return;
                drugNamesAdapter.clear();
                for (Product product : response.getProducts()) {
                    drugNamesAdapter.add(product.getName());
                }
                drugNamesAdapter.notifyDataSetChanged();
                if (etName.hasFocus()) etName.showDropDown();
            }

            @Override
            public void onFailure(boolean completed, DrugsMainResponse response, Exception ex) {
            }
        });
    }

    private void openDatePicker(TextView field, String tag) {
        Calendar calendar = Calendar.getInstance();
        if (!GenericUtils.isStringEmpty(field.getText().toString())) {
            calendar.setTime(GenericUtils.unFormatDate(field.getText().toString()));
        }
        DatePickerDialog picker = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.setVersion(DatePickerDialog.Version.VERSION_2);
        picker.setAccentColor(getResources().getColor(R.color.light_blue));
        picker.show(getActivity().getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        ("startDate".equals(view.getTag()) ? tvStartDate : tvEndDate).setText(date);
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String start = tvStartDate.getText().toString();
        String end = tvEndDate.getText().toString();
        if (name.isEmpty() || start.isEmpty() || end.isEmpty() || patientId == null || appointmentId == null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, getString(R.string.fill_all_fields_error));
            return;
        }
        if (!GenericUtils.validateStartAndEndDateOrder(GenericUtils.unFormatDate(start), GenericUtils.unFormatDate(end))) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, getString(R.string.start_end_date_error));
            return;
        }
        PharmacyDetails details = new PharmacyDetails();
        details.setMedication(name);
        details.setFrequency(etFrequency.getText().toString());
        details.setDose(etDose.getText().toString());
        details.setUnit(etUnit.getText().toString());
        details.setMedicationComments(etReason.getText().toString());
        details.setStartDate(start);
        details.setStopDate(end);
        details.setPatientProfileId(Integer.valueOf(patientId));
        details.setVisitId(Integer.valueOf(appointmentId));
        String doctorId = CacheManager.getInstance().getCurrentUser().getUserId();
        details.setDoctorProfileId(Integer.valueOf(doctorId));
        details.setCreatedBy(Integer.valueOf(doctorId));
        try {
            JSONObject json = new JSONObject(RetrofitConfigurator.GSON.toJson(details));
            if (medication != null) json.put("Id", medication.getId());
            new AsyncHttpRequestHandler(getActivity(), this, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            WebServicesHandler.getBaseUrl() + "Doctor/AddPatientMedication", json.toString());
        } catch (Exception e) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    }

    @Override
    public void onSuccess(String response) {
        AlertUtils.showAlertForBack(getActivity(), Constants.SuccessAlertTitle, "Medication saved successfully");
    }

    @Override
    public void onFailure(String error) {
    }
}
