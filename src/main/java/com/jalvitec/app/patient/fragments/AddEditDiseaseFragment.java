/*
 * Provides the screen for adding or editing one past-medical-history entry of the current patient.
 * The entry being edited comes from SharedData when the fragment is constructed, and null means
 * add mode; that choice drives the title, the prefill in setData and the branch taken after
 * saving. A save click runs validateFields, and then addEditDisease sends a new Disease through
 * WebServicesHandler. On a positive response, adjustDiseases updates the shared patient profile
 * and marks it for refresh.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
import com.jalvitec.app.patient.models.Disease;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddEditDiseaseFragment extends BaseFragment {

    @BindView(R.id.et_notes)
    EditText etNotes;

    @BindView(R.id.et_disease_name)
    AutoCompleteTextView etDiseaseName;

    /**
     * Captured once at construction, so the selection in SharedData must be set before this
     * fragment is created; changing it later has no effect here.
     */
    private Disease disease = SharedData.getInstance().getSelectedDisease();

    @Override
    public String getTitle() {
        return (disease == null) ? "Add Medical History" : "Edit Medical History";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_edit_disease, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each line of diseases.txt becomes one suggestion for the name field.
        ArrayList<String> diseaseNames = FileUtils.parseFile(context, "diseases.txt", "\n");

        CustomAutoCompleteAdapter diseaseNameAdapter = new CustomAutoCompleteAdapter(context, R.layout.simple_dropdown_item_1line, etDiseaseName, diseaseNames);
        etDiseaseName.setAdapter(diseaseNameAdapter);
        // Suggestions appear after a single typed character.
        etDiseaseName.setThreshold(1);
        // The same adapter is both the suggestion source and a text watcher on the field.
        etDiseaseName.addTextChangedListener(diseaseNameAdapter);

        // Runs after the adapter and watcher are attached, so a prefilled name also passes through
        // the watcher.
        setData();
    }

    private void setData() {
        if (disease == null)
            return;

        etDiseaseName.setText(disease.getName());
        etNotes.setText(disease.getNotes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the save button is handled; any other id does nothing.
            case R.id.btn_save:
                if (validateFields()) addEditDisease();
                break;
        }
    }

    private boolean validateFields() {
        String error = null;

        // Both fields are required; text made only of spaces is not empty and passes.
        if (etDiseaseName.getText().toString().isEmpty() || etNotes.getText().toString().isEmpty())
            error = "Kindly fill all fields to continue";

        if (error != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, error);
            return false;
        }
        else {
            return true;
        }
    }

    private void adjustDiseases(RetrofitJSONResponse response, Disease disease) {
        // Tests the field, not the parameter, which shadows it and holds the copy that was just
        // saved.
        if (this.disease == null) { // adding new
            // In add mode the local list gets the server's record, built from the response; if the
            // response lacks this object nothing is added, but the refresh flag below is still
            // set.
            JSONObject diseaseJson = response.optJSONObject("PastMedicalHistory");
            if (diseaseJson != null) {
                Disease newDisease = new Disease(diseaseJson);
                SharedData.getInstance().getSelectedPatientProfile().getDiseases().add(newDisease);
            }
        }
        else {
            // In edit mode the shared object is updated in place, so any list holding it sees the
            // new values without reloading.
            this.disease.setName(disease.getName());
            this.disease.setNotes(disease.getNotes());
        }

        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditDisease() {
        AlertUtils.showProgress(getActivity());

        // A fresh object is sent, so the shared selection stays unchanged until the server reports
        // success.
        final Disease disease = new Disease();

        if (this.disease != null) {
            // Copying the id makes the request an edit; in add mode the id is left unset.
            disease.setId(this.disease.getId());
        }

        disease.setName(etDiseaseName.getText().toString());
        disease.setNotes(etNotes.getText().toString());

        // The id sent is the logged-in user's id.
        String patientId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditDisease(patientId, disease, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseBody) throws Exception {
                // Each callback dismisses the progress indicator before anything else, so it is
                // closed on success, server error and failure alike.
                AlertUtils.dismissProgress();

                if (!responseBody.status()) {
                    // A false status shows the server's own message and leaves shared data
                    // untouched.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseBody.message());

                }
                else {
                    adjustDiseases(responseBody, disease);

                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Medical history saved successfully");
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
        return "AddEditDiseaseFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
