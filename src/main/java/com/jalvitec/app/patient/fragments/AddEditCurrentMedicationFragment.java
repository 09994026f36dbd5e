/*
 * Provides a form for adding a current medication or editing the one selected in SharedData, and
 * saves it through the web service. The medication read at construction sets the mode: null means
 * add, otherwise edit, and the title, prefill, request and cache update all branch on it.
 * onViewCreated fills the form and then attaches the suggestion lists for the name and reason
 * fields. The save button requires every text field to be filled before sending a new
 * CurrentMedication built from the form. A successful response either appends the returned record
 * to the profile or copies the form values onto the selected medication, and then flags SharedData
 * for refresh.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.CustomAutoCompleteAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.patient.models.CurrentMedication;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddEditCurrentMedicationFragment extends BaseFragment {

    @BindView(R.id.et_name)
    AutoCompleteTextView etName;

    @BindView(R.id.et_reason)
    AutoCompleteTextView etReason;

    @BindView(R.id.et_dose)
    EditText etDose;

    @BindView(R.id.et_frequency)
    EditText etFrequency;

    @BindView(R.id.cb_as_needed)
    CheckBox cbAdNeeded;

    @BindView(R.id.et_doctor_name)
    EditText etDocName;

    @BindView(R.id.et_doctor_phone)
    EditText etDocPhone;

    @BindView(R.id.et_pharmacy_name)
    EditText etPharmacyName;

    @BindView(R.id.et_pharmacy_phone)
    EditText etPharmacyPhone;

    @BindView(R.id.et_notes)
    EditText etNotes;

    @BindView(R.id.et_strength)
    EditText etStrength;

    /**
     * Read once when the fragment object is created; a null value means add mode for the rest of
     * this fragment's life.
     */
    private CurrentMedication medication = SharedData.getInstance().getSelectedCurrentMedication();

    public AddEditCurrentMedicationFragment() {
    }

    @Override
    public String getTitle() {
        if (medication == null) {
            return "Add Current Medication";
        } else {
            return "Edit Current Medication";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_current_medication, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called before the adapters are added as text watchers, so the prefilled name and reason
        // do not pass through them.
        setData();

        // Both lists are split on newlines, and a threshold of 1 lets suggestions appear after a
        // single character.
        ArrayList<String> values = FileUtils.parseFile(context,"medicines.txt", "\n");
        CustomAutoCompleteAdapter customAutoCompleteAdapter = new CustomAutoCompleteAdapter(context, R.layout.simple_dropdown_item_1line, etName, values);
        etName.setAdapter(customAutoCompleteAdapter);
        etName.setThreshold(1);
        etName.addTextChangedListener(customAutoCompleteAdapter);

        ArrayList<String> disValues = FileUtils.parseFile(context,"diseases.txt", "\n");
        CustomAutoCompleteAdapter disCustomAutoCompleteAdapter = new CustomAutoCompleteAdapter(context, R.layout.simple_dropdown_item_1line, etReason, disValues);
        etReason.setAdapter(disCustomAutoCompleteAdapter);
        etReason.setThreshold(1);
        etReason.addTextChangedListener(disCustomAutoCompleteAdapter);

    }

    /**
     * Edit mode only; the pharmacy phone field shows the model's pharmacy number, and the checkbox
     * mirrors the as-needed flag.
     */
    private void setData() {
        if (medication == null) {
            return;
        }

        etName.setText(medication.getName());
        etReason.setText(medication.getReason());
        etDose.setText(medication.getDose());
        etFrequency.setText(medication.getFrequency());
        cbAdNeeded.setChecked(medication.getAsNeeded());
        etDocName.setText(medication.getDoctorName());
        etDocPhone.setText(medication.getDoctorPhone());
        etPharmacyPhone.setText(medication.getPharmacyNumber());
        etPharmacyName.setText(medication.getPharmacyName());
        etNotes.setText(medication.getNotes());
        etStrength.setText(medication.getStrength());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (validateFields()) {
                addEditMedication();
            }
        }
    }

    /**
     * All ten text fields are required and are not trimmed, while the checkbox may be in either
     * state. For example, a blank strength alone still blocks the save with one alert.
     */
    private boolean validateFields() {
        String errorMsg = null;

        if (etName.getText().toString().isEmpty() ||
            etReason.getText().toString().isEmpty() ||
            etDose.getText().toString().isEmpty() ||
            etFrequency.getText().toString().isEmpty() ||
                etDocName.getText().toString().isEmpty() ||
                etDocPhone.getText().toString().isEmpty() ||
                etPharmacyName.getText().toString().isEmpty() ||
                etPharmacyPhone.getText().toString().isEmpty() ||
                etNotes.getText().toString().isEmpty() ||
                etStrength.getText().toString().isEmpty()) {
            errorMsg = "Kindly fill all fields to continue";
        }

        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
        }

        return errorMsg == null;
    }

    private void adjustMedications(RetrofitJSONResponse json, CurrentMedication updatedMedication) {
        if (medication == null) {
            // In add mode the created record is read from the PastMedication object in the
            // response; if that key is absent, the profile's list is left as it was.
            JSONObject object = json.optJSONObject("PastMedication");

            if (object != null) {
                CurrentMedication c = new CurrentMedication(object);
                SharedData.getInstance().getSelectedPatientProfile().getCurrentMedications().add(c);
            }

        } else {
            // In edit mode all eleven values are copied onto the object taken from SharedData, and
            // its id stays as it was.
            medication.setName(updatedMedication.getName());
            medication.setReason(updatedMedication.getReason());
            medication.setDose(updatedMedication.getDose());
            medication.setFrequency(updatedMedication.getFrequency());
            medication.setAsNeeded(updatedMedication.getAsNeeded());
            medication.setDoctorName(updatedMedication.getDoctorName());
            medication.setDoctorPhone(updatedMedication.getDoctorPhone());
            medication.setPharmacyName(updatedMedication.getPharmacyName());
            medication.setPharmacyNumber(updatedMedication.getPharmacyNumber());
            medication.setNotes(updatedMedication.getNotes());
            medication.setStrength(updatedMedication.getStrength());
        }

        // Set in both modes, including an add whose response had no record.
        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditMedication() {
        AlertUtils.showProgress(getActivity());

        // Built fresh from the form so the shared medication is not changed until the server
        // accepts; it gets the existing id only in edit mode.
        final CurrentMedication updatedMedication = new CurrentMedication();

        if (medication != null) {
            updatedMedication.setId(medication.getId());
        }

        updatedMedication.setName(etName.getText().toString());
        updatedMedication.setReason(etReason.getText().toString());
        updatedMedication.setDose(etDose.getText().toString());
        updatedMedication.setFrequency(etFrequency.getText().toString());
        updatedMedication.setAsNeeded(cbAdNeeded.isChecked());
        updatedMedication.setDoctorName(etDocName.getText().toString());
        updatedMedication.setDoctorPhone(etDocPhone.getText().toString());
        updatedMedication.setPharmacyName(etPharmacyName.getText().toString());
        // The pharmacy phone input is stored in the model's pharmacy number property, matching
        // setData.
        updatedMedication.setPharmacyNumber(etPharmacyPhone.getText().toString());
        updatedMedication.setNotes(etNotes.getText().toString());
        updatedMedication.setStrength(etStrength.getText().toString());

        // A logged-in user must be cached, because a null current user makes this line throw
        // before any request is sent.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();

        WebServicesHandler.instance.addEditMedication(userId, updatedMedication, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                // Dismissed before any alert on both the success and the failure path, so the
                // progress indicator never stays over a message.
                AlertUtils.dismissProgress();

                //Check if we have success
                if (!response.status()) {
                    // A false status shows the server's message and returns without touching the
                    // cache.
                    String errorMsg = response.message();
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, errorMsg);
                    return;
                }

                // The cache is updated before the success alert.
                adjustMedications(response, updatedMedication);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Medication saved successfully");
            }

            @Override
            public void onFailure(boolean hasNetworkAvailable, RetrofitJSONResponse json, Exception error) {
                // The arguments are ignored, so network and server errors give the same generic
                // message.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddEditCurrentMedicationFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
