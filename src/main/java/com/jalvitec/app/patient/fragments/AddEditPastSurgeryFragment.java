/*
 * Lets a patient add a surgical-history entry, or edit the one selected in SharedData, through
 * five text fields. onViewCreated prefills the form when editing, and the save button runs
 * validation before sending a PastSurgery to the server. A successful reply updates the shared
 * patient profile, either appending the server's returned record for an add or updating the
 * selected entry in place for an edit, and flags SharedData for refresh. Add versus edit depends
 * on whether the selected surgery was null when the fragment was constructed.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.models.PastSurgery;

import org.json.JSONObject;

public class AddEditPastSurgeryFragment extends BaseFragment {
    @BindView(R.id.et_disease)
    EditText etDisease;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.et_surgeon_name)
    EditText etSurgeonName;
    @BindView(R.id.et_year)
    EditText etYear;
    @BindView(R.id.et_notes)
    EditText etNotes;

    /**
     * Captured at construction. Null means add mode; otherwise the fragment is in edit mode for
     * this same object, which adjustSurgeries later updates in place.
     */
    private PastSurgery surgery = SharedData.getInstance().getSelectedPastSurgery(); //returns null for new record

    @Override
    public String getName() {
        return "AddEditPastSurgeryFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getTitle() {
        if (surgery == null)
            return "Add Surgical History";
        else return "Edit Surgical History";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_past_surgery, container, false);
        // Binding here ensures the fields are set by the time onViewCreated calls setData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void setData() {
        // Add mode keeps the form empty.
        if (surgery == null) return;

        etDisease.setText(surgery.getDisease());
        etType.setText(surgery.getType());
        etSurgeonName.setText(surgery.getSurgeonName());
        // The year is held as text in both the model and the form.
        etYear.setText(surgery.getYear());
        etNotes.setText(surgery.getNotes());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            if (validateFields())
                addEditSurgery();
        }
    }

    private boolean validateFields() {
        String errorMsg = null;
        // Every field is required; input of only spaces passes because isEmpty does not trim.
        if (etDisease.getText().toString().isEmpty() || etType.getText().toString().isEmpty() ||
                etSurgeonName.getText().toString().isEmpty() || etYear.getText().toString().isEmpty() ||
                etNotes.getText().toString().isEmpty()
        )
            errorMsg = "Kindly fill all fields to continue";
        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        }
        return true;
    }

    /**
     * For a new record, the SurgicalHistory object in the reply is parsed and appended to the
     * selected profile's surgeries; if that object is absent, nothing is appended. For an edit,
     * the saved values are copied onto the selected surgery. The refresh flag is set in both
     * cases.
     */
    private void adjustSurgeries(RetrofitJSONResponse response, PastSurgery recordToSave) {
        if (surgery == null) { //new record
            JSONObject newSurgeryJson = response.optJSONObject("SurgicalHistory");
            if (newSurgeryJson != null) {
                PastSurgery newSurgery = new PastSurgery(newSurgeryJson);
                SharedData.getInstance().getSelectedPatientProfile().getPastSurgeries().add(newSurgery);
            }
        } else { //edit
            surgery.setDisease(recordToSave.getDisease());
            surgery.setType(recordToSave.getType());
            surgery.setSurgeonName(recordToSave.getSurgeonName());
            surgery.setYear(recordToSave.getYear());
            surgery.setNotes(recordToSave.getNotes());
        }
        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditSurgery() {
        AlertUtils.showProgress(getActivity());
        PastSurgery recordToSave = new PastSurgery();
        // Only edits send the existing id; a new entry goes without one.
        if (surgery != null)
            recordToSave.setId(surgery.getId());
        recordToSave.setDisease(etDisease.getText().toString());
        recordToSave.setType(etType.getText().toString());
        recordToSave.setSurgeonName(etSurgeonName.getText().toString());
        recordToSave.setYear(etYear.getText().toString());
        recordToSave.setNotes(etNotes.getText().toString());

        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditPastSurgery(userId, recordToSave, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // Status false shows the server message and keeps shared data unchanged.
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // Shared data changes before the success alert appears.
                adjustSurgeries(response, recordToSave);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Surgical history saved successfully");
            }

            @Override
            public void onFailure(boolean isInternet, RetrofitJSONResponse response, Exception t) {
                // Failures always show the generic message, whatever isInternet says.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
