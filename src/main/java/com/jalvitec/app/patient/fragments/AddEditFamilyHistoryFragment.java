/*
 * Provides the screen for adding or editing one family-history entry of the current patient. The
 * entry comes from SharedData when the fragment is constructed, and null means add mode; that
 * choice sets the title, whether setData prefills the four fields, and how a successful save is
 * merged. A save click runs validateFields, and then addEditFamilyHistory sends a fresh
 * FamilyHistory. adjustFamilyHistories either appends the server's record to the selected patient
 * profile or copies the new values onto the selected entry, and then flags a refresh.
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
import com.jalvitec.app.patient.models.FamilyHistory;

import org.json.JSONObject;

public class AddEditFamilyHistoryFragment extends BaseFragment {

    @BindView(R.id.et_relation)
    EditText etRelation;

    @BindView(R.id.et_deceased_age)
    EditText etDeceasedAge;

    @BindView(R.id.et_medical_condition)
    EditText etMedicalCondition;

    @BindView(R.id.et_notes)
    EditText etNotes;

    /**
     * Captured once at construction; the selection must be set in SharedData before this fragment
     * is created.
     */
    private FamilyHistory familyHistory = SharedData.getInstance().getSelectedFamilyHistory();

    @Override
    public String getTitle() {
        return (familyHistory == null) ? "Add Family History" : "Edit Family History";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_edit_family_history, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called after binding, so the EditText fields are available.
        setData();
    }

    private void setData() {
        if (familyHistory == null)
            return;

        etRelation.setText(familyHistory.getRelation());
        etDeceasedAge.setText(familyHistory.getDeceasedAge());
        // The model's medication-condition value fills the medical-condition field, and the save
        // path maps it back the same way.
        etMedicalCondition.setText(familyHistory.getMedicationCondition());
        etNotes.setText(familyHistory.getNotes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Nothing is sent unless validation passes.
                if (validateFields()) addEditFamilyHistory();
                break;
        }
    }

    private boolean validateFields() {
        String error = null;

        // Relation, condition and notes are required, but deceased age is not checked and may be
        // empty.
        if (etRelation.getText().toString().isEmpty() || etMedicalCondition.getText().toString().isEmpty() ||
                etNotes.getText().toString().isEmpty())
            error = "Kindly fill all fields to continue";

        if (error != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, error);
            return false;
        }
        else {
            return true;
        }
    }

    private void adjustFamilyHistories(RetrofitJSONResponse response, FamilyHistory familyHistory) {
        // Tests the field; the parameter of the same name shadows it and holds the saved copy.
        if (this.familyHistory == null) { // adding new
            // In add mode the server's returned record is appended; if the key is missing nothing
            // is appended, but the refresh flag is still set.
            JSONObject familyHistoryJson = response.optJSONObject("FamilyHistory");
            if (familyHistoryJson != null) {
                FamilyHistory newFamilyHistory = new FamilyHistory(familyHistoryJson);
                SharedData.getInstance().getSelectedPatientProfile().getFamilyHistories().add(newFamilyHistory);
            }
        }
        else {
            // In edit mode all four values are copied onto the shared instance, so lists holding
            // it show the change.
            this.familyHistory.setRelation(familyHistory.getRelation());
            this.familyHistory.setDeceasedAge(familyHistory.getDeceasedAge());
            this.familyHistory.setMedicationCondition(familyHistory.getMedicationCondition());
            this.familyHistory.setNotes(familyHistory.getNotes());
        }

        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditFamilyHistory() {
        AlertUtils.showProgress(getActivity());

        // A separate object keeps the shared entry unchanged until the server confirms.
        final FamilyHistory familyHistory = new FamilyHistory();

        if (this.familyHistory != null) {
            // Copying the id makes the request an edit; in add mode the id stays unset.
            familyHistory.setId(this.familyHistory.getId());
        }

        familyHistory.setRelation(etRelation.getText().toString());
        // Sent even when empty, since validation skips this field.
        familyHistory.setDeceasedAge(etDeceasedAge.getText().toString());
        familyHistory.setMedicationCondition(etMedicalCondition.getText().toString());
        familyHistory.setNotes(etNotes.getText().toString());

        // The entry is saved under the logged-in user's id.
        String patientId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditFamilyHistory(patientId, familyHistory, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseBody) throws Exception {
                // Each callback closes the progress indicator first, so it never stays on screen.
                AlertUtils.dismissProgress();

                if (!responseBody.status()) {
                    // A false status shows the server's message and leaves shared data as it was.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseBody.message());

                }
                else {
                    adjustFamilyHistories(responseBody, familyHistory);

                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Family history saved successfully");
                }
            }

            @Override
            public void onFailure(boolean isConnectionError, RetrofitJSONResponse responseError, Exception throwable) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddEditFamilyHistoryFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
