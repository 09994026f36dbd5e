/*
 * Lets a doctor add a new accepted-insurance name or rename an existing one through a single text
 * field. The insurance picked earlier through SharedData is read when the fragment is created. A
 * null value means add mode, and any other value means edit mode, which sets the title, the
 * prefilled text and whether an id is sent. Save validates the field and sends a new
 * AcceptedInsurance for the current user to the web service. On success it either appends the
 * server's returned insurance to the selected doctor profile or renames the shared object in
 * place, then flags a refresh.
 */
package com.jalvitec.app.doctor.fragments;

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
import com.jalvitec.app.doctor.models.AcceptedInsurance;

import org.json.JSONObject;

public class AddEditAcceptedInsuranceFragment extends BaseFragment {

    @BindView(R.id.et_accepted_insurance)
    EditText etAcceptedInsurance;
    /**
     * Read once when the fragment is constructed, not on each view creation; null selects add mode
     * for the whole life of this instance.
     */
    private AcceptedInsurance acceptedInsurance = SharedData.getInstance().getSelectedAcceptedInsurance();

    @Override
    public String getTitle() {
        return acceptedInsurance == null ? "Add Accepted Insurance" : "Edit Accepted Insurance";
    }

    @Override
    public String getName() {
        return "AddEditAcceptedInsuranceFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_accepted_insurance, container, false);
        // Binding here fills etAcceptedInsurance before onViewCreated calls setData, which writes
        // into it.
        ButterKnife.bind(this, view);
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
            case R.id.btn_save:
                if (validateFields()) {
                    addEditAcceptedInsurance();
                }
                break;


        }
    }

    private void setData() {
        // In add mode the field is left as the layout defines it.
        if (acceptedInsurance == null) return;
        etAcceptedInsurance.setText(acceptedInsurance.getName());

    }

    private boolean validateFields() {
        String errorMessage = null;
        // Only emptiness is checked, so a name made only of spaces passes validation.
        if (etAcceptedInsurance.getText().toString().isEmpty())
            errorMessage = "Kindly fill all fields to continue";

        if (errorMessage != null){
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMessage);
            return false;
        }
        return true;
    }

    private void adjustAcceptedInsurances(RetrofitJSONResponse response, final AcceptedInsurance acceptedInsurance){
        // Add mode: the server's "DoctorAcceptedInsurance" object is wrapped and appended to the
        // profile's list; if the response lacks it, nothing is appended but the refresh flag is
        // still set.
        if (this.acceptedInsurance == null){
            JSONObject jsonObject = response.optJSONObject("DoctorAcceptedInsurance");
            if (jsonObject != null){
                AcceptedInsurance accInsurance = new AcceptedInsurance(jsonObject);
                SharedData.getInstance().getSelectedDoctorProfile().getAcceptedInsurances().add(accInsurance);
            }
        }
        else
        {
            // Edit mode: the shared object is renamed in place from the submitted copy, so any
            // list holding that same object shows the new name.
            this.acceptedInsurance.setName(acceptedInsurance.getName());
        }
        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditAcceptedInsurance() {
        AlertUtils.showProgress(getActivity());
        // A fresh object is sent so the shared one changes only after the server reports success;
        // only in edit mode does it carry the existing id.
        final AcceptedInsurance acceptedInsurance = new AcceptedInsurance();
        if (this.acceptedInsurance!=null) {
            acceptedInsurance.setId(this.acceptedInsurance.getId());
        }
        acceptedInsurance.setName(etAcceptedInsurance.getText().toString());

        String doctorId = CacheManager.getInstance().getCurrentUser().getUserId();


        WebServicesHandler.instance.addEditAcceptedInsurance(doctorId, acceptedInsurance, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
                // Progress is dismissed before either alert, whatever the status.
                AlertUtils.dismissProgress();
                if (responseModel.status()){
                    adjustAcceptedInsurances(responseModel, acceptedInsurance);
                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Accepted insurance saved successfully");
                }
                else{
                    // A response with status false shows the server's own message and leaves local
                    // data unchanged.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseModel.message());
                }
            }

            @Override
            public void onFailure(boolean isCancelled, RetrofitJSONResponse error, Exception e) {
                AlertUtils.dismissProgress();
                // Any transport failure, cancelled or not, shows the same generic message.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
