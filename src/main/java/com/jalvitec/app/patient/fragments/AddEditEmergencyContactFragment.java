/*
 * Provides the screen for adding or editing one emergency contact of the current user. The contact
 * comes from SharedData when the fragment is constructed, and null means add mode; that choice
 * sets the title, whether setData prefills the three fields, and how the result is merged. A save
 * click validates that all fields are filled, and then saveEmergencyContactInfo posts a fresh
 * EmergencyContact. On success, adjustEmergencyContact either appends the server's record to the
 * selected patient profile or updates the selected contact in place, and then flags a refresh.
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
import com.jalvitec.app.patient.models.EmergencyContact;

import org.json.JSONObject;

public class AddEditEmergencyContactFragment extends BaseFragment {

    @BindView(R.id.et_emergency_contact_name)
    EditText etEmergencyContactName;

    @BindView(R.id.et_emergency_contact_phone)
    EditText etEmergencyPhone;

    @BindView(R.id.et_emergency_contact_relation)
    EditText etEmergencyRelation;

    /**
     * Read once at construction, so the selection must be in SharedData before this fragment is
     * created.
     */
    EmergencyContact emergencyContact = SharedData.getInstance().getSelectedEmergencyContact();

    @Override
    public String getTitle() {
        return (emergencyContact == null) ? "Add Emergency Contact" : "Edit Emergency Contact";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_emergency_contact, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are filled only after ButterKnife has bound them in onCreateView.
        setData();
    }

    public void setData() {
        // In add mode the fields keep their empty layout state.
        if (emergencyContact == null)
            return;
        etEmergencyContactName.setText(emergencyContact.getEmergencyContactName());
        etEmergencyPhone.setText(emergencyContact.getEmergencyContactPhone());
        etEmergencyRelation.setText(emergencyContact.getEmergencyContactRelation());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this save button id is handled.
            case R.id.btn_save_emergency_contact:
                if (validateEmergencyContactInfo()) saveEmergencyContactInfo();
                break;
        }
    }

    private boolean validateEmergencyContactInfo() {
        String error = null;

        // All three fields are required; the phone text is checked only for being non-empty, not
        // for format.
        if (etEmergencyRelation.getText().toString().isEmpty() || etEmergencyPhone.getText().toString().isEmpty() ||
                etEmergencyContactName.getText().toString().isEmpty())
            error = "Kindly fill all fields to continue";

        if (error != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, error);
            return false;
        }
        else {
            return true;
        }
    }

    private void adjustEmergencyContact(RetrofitJSONResponse response, EmergencyContact emergencyContact) {
        // Tests the field; the parameter of the same name is the copy that was just sent.
        if (this.emergencyContact == null) { // adding new
            // The new contact is built from the server's response rather than the sent copy; if
            // the key is missing nothing is appended, but the refresh flag is still set.
            JSONObject emergencyContactJson = response.optJSONObject("EmergencyContactInfo");
            if (emergencyContactJson != null) {
                EmergencyContact newEmergencyContact = new EmergencyContact(emergencyContactJson);
                SharedData.getInstance().getSelectedPatientProfile().getEmergencyContacts().add(newEmergencyContact);
            }
        }
        else {
            // Updating the shared instance in place lets lists that hold it show the edit.
            this.emergencyContact.setEmergencyContactName(emergencyContact.getEmergencyContactName());
            this.emergencyContact.setEmergencyContactPhone(emergencyContact.getEmergencyContactPhone());
            this.emergencyContact.setEmergencyContactRelation(emergencyContact.getEmergencyContactRelation());
        }

        SharedData.getInstance().setRefreshRequired(true);
    }

    private void saveEmergencyContactInfo() {
        AlertUtils.showProgress(getActivity());

        // Built separately so the selected contact changes only after the server accepts the save.
        final EmergencyContact emergencyContact = new EmergencyContact();

        if (this.emergencyContact != null) {
            // Copying the id turns the request into an edit; without it the request is an add.
            emergencyContact.setEmergencyContactId(this.emergencyContact.getEmergencyContactId());
        }

        emergencyContact.setEmergencyContactName(etEmergencyContactName.getText().toString());
        emergencyContact.setEmergencyContactPhone(etEmergencyPhone.getText().toString());
        emergencyContact.setEmergencyContactRelation(etEmergencyRelation.getText().toString());

        // The contact is saved under the logged-in user's id.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();

        WebServicesHandler.instance.addEditEmergencyContact(userId, emergencyContact, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseBody) throws Exception {
                // Closed first in each callback, so no path leaves the progress indicator showing.
                AlertUtils.dismissProgress();
                // A false status shows the server's message and skips the local update.
                if (!responseBody.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseBody.message());
                }
                else {
                    adjustEmergencyContact(responseBody, emergencyContact);

                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Emergency contact saved successfully");
                }
            }

            @Override
            public void onFailure(boolean isConnectionError, RetrofitJSONResponse responseError, Exception throwable) {
                // Network and parse failures all show the same generic message; the callback
                // arguments are ignored.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "emergencyContact";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
