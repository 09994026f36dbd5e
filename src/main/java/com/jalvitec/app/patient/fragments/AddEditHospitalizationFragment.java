/*
 * Adds or edits one past-hospitalisation entry of the selected patient profile. The constructor
 * takes the selected hospitalisation from SharedData, and null means add mode. Save requires all
 * six text inputs, copies them into a separate Hospitalization that carries the existing id when
 * editing, and posts it for the current user. On success, adjustHospitalizations either appends
 * the record the server returns to the profile's list or copies the six values onto the shared
 * object. In both cases it then flags a refresh before the success alert.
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
import com.jalvitec.app.patient.models.Hospitalization;

import org.json.JSONObject;

public class AddEditHospitalizationFragment extends BaseFragment {

    @BindView(R.id.et_hospital_name)
    EditText etHospitalName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_year)
    EditText etYear;
    @BindView(R.id.et_notes)
    EditText etNotes;

    /**
     * Read once at construction. Edits are written into this shared instance only after the server
     * reports success.
     */
    private Hospitalization hospitalization;

    /**
     * The selection must be set in SharedData before this fragment is created, otherwise the
     * fragment opens in add mode.
     */
    public AddEditHospitalizationFragment() {
        this.hospitalization = SharedData.getInstance().getSelectedHospitalization();
    }

    @Override
    public String getTitle() {
        return hospitalization == null ? "Add Past Hospitalisation" : "Edit Past Hospitalisation";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_hosptialization, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    /**
     * Prefills all six inputs in edit mode. In add mode the layout's own contents stay.
     */
    private void setData() {
        if (hospitalization == null) {
            return;
        }
        etHospitalName.setText(hospitalization.getHospitalName());
        etPhone.setText(hospitalization.getPhone());
        etAddress.setText(hospitalization.getAddress());
        etReason.setText(hospitalization.getReason());
        etYear.setText(hospitalization.getYear());
        etNotes.setText(hospitalization.getNotes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (validateFields()) {
                    addEditHospitalization();
                }
                break;
        }
    }

    /**
     * All six inputs, notes included, must be non-empty. Year is checked only for emptiness, so
     * any text is accepted there.
     */
    private boolean validateFields() {
        String errorMsg = null;
        if (etHospitalName.getText().toString().isEmpty() || etPhone.getText().toString().isEmpty() || etAddress.getText().toString().isEmpty() || etReason.getText().toString().isEmpty() || etYear.getText().toString().isEmpty() || etNotes.getText().toString().isEmpty()) {
            errorMsg = "Kindly fill all fields to continue";
        }


        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        } else
            return true;
    }

    /**
     * Runs only on a successful save and branches on the field this.hospitalization, not the
     * parameter. In add mode the list grows only if the response contains a "HospitalizationInfo"
     * object.
     */
    private void adjustHospitalizations(RetrofitJSONResponse retrofitJSONResponse, Hospitalization hospitalization) {

        if (this.hospitalization == null) {
            JSONObject hospitalizationObj = retrofitJSONResponse.optJSONObject("HospitalizationInfo");
            if (hospitalizationObj != null) {
                Hospitalization hospitalizationObject = new Hospitalization(hospitalizationObj);
                SharedData.getInstance().getSelectedPatientProfile().getHospitalizations().add(hospitalizationObject);
            }
        } else {

            // In edit mode the values come from the object that was sent, not from the server
            // reply, so what the user typed is what the shared copy shows.
            this.hospitalization.setHospitalName(hospitalization.getHospitalName());
            this.hospitalization.setPhone(hospitalization.getPhone());
            this.hospitalization.setAddress(hospitalization.getAddress());
            this.hospitalization.setReason(hospitalization.getReason());
            this.hospitalization.setYear(hospitalization.getYear());
            this.hospitalization.setNotes(hospitalization.getNotes());

        }

        SharedData.getInstance().setRefreshRequired(true);
    }


    private void addEditHospitalization() {
        AlertUtils.showProgress(getActivity());

        // A separate object leaves the shared record untouched if the request fails or the server
        // rejects it.
        final Hospitalization toCreateHospitalization = new Hospitalization();
        if (hospitalization != null) {
            toCreateHospitalization.setId(hospitalization.getId());
        }
        toCreateHospitalization.setHospitalName(etHospitalName.getText().toString());
        toCreateHospitalization.setPhone(etPhone.getText().toString());
        toCreateHospitalization.setAddress(etAddress.getText().toString());
        toCreateHospitalization.setReason(etReason.getText().toString());
        toCreateHospitalization.setYear(etYear.getText().toString());
        toCreateHospitalization.setNotes(etNotes.getText().toString());

        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditHospitalization(userId, toCreateHospitalization, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // A false status shows the server's own message rather than the generic one, and
                // local data stays as it was.
                if (response.status() == true) {
                    adjustHospitalizations(response, toCreateHospitalization);
                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Hospitalization information saved successfully");
                } else
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
            }

            // Network or processing failures leave local data unchanged and show the generic
            // error.
            @Override
            public void onFailure(boolean isFailure, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddEditHospitalizationFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
