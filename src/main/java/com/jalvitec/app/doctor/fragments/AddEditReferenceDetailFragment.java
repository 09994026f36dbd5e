/*
 * Runs the add or edit screen for a doctor's reference in the same way as the membership form,
 * without spinners or date pickers. The constructor takes the selected ReferenceDetail from
 * SharedData, where null means add mode, and onViewCreated fills the seven text fields when
 * editing. Save validates that every field is filled, copies the form into a new ReferenceDetail
 * and sends it through WebServicesHandler. A reply with a true status updates the shared doctor
 * profile and sets the refresh flag.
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
import com.jalvitec.app.doctor.models.ReferenceDetail;

import org.json.JSONObject;

public class AddEditReferenceDetailFragment extends BaseFragment {

    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_relation) EditText etRelation;
    @BindView(R.id.et_years) EditText etYears;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_fax) EditText etFax;
    @BindView(R.id.et_address) EditText etAddress;

    /**
     * Null selects add mode for the title, setData, the payload id and adjustReferenceDetails.
     */
    private ReferenceDetail referenceDetail;

    /**
     * The selection is read once, when the fragment is created.
     */
    public AddEditReferenceDetailFragment() {
        referenceDetail = SharedData.getInstance().getSelectedReferenceDetail();
    }

    @Override
    public String getTitle() {
        if (referenceDetail == null)
            return "Add Reference";

        return "Edit Reference";
    }

    @Override
    public String getName() {
        return "AddEditReferenceDetailFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_reference_detail, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void setData(){
        if (referenceDetail == null)
            return;

        etName.setText(referenceDetail.getName());
        etRelation.setText(referenceDetail.getRelation());
        // years is turned into text, so a stored 0 appears as "0" and counts as filled during
        // validation.
        etYears.setText(String.valueOf(referenceDetail.getYears()));
        etEmail.setText(referenceDetail.getEmail());
        etPhone.setText(referenceDetail.getPhone());
        etFax.setText(referenceDetail.getFax());
        etAddress.setText(referenceDetail.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                if (!validateFields())
                    break;

                addEditReferenceDetail();
                break;
        }
    }

    /**
     * All seven fields must be non-empty. Nothing checks the email, phone or fax format, or
     * whether the years text is numeric.
     */
    private boolean validateFields(){
        String error = null;

        if (etName.getText().toString().isEmpty() ||
                etRelation.getText().toString().isEmpty() ||
                etYears.getText().toString().isEmpty() ||
                etEmail.getText().toString().isEmpty() ||
                etPhone.getText().toString().isEmpty() ||
                etFax.getText().toString().isEmpty() ||
                etAddress.getText().toString().isEmpty()){
            error = "Kindly fill all fields to continue";
        }

        if (error != null)
        {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, error);
            return false;
        }

        return true;
    }

    /**
     * Add mode appends the server's "DoctorReference" object to the profile's list if that key is
     * present. Edit mode copies the fields onto the shared instance in place. The refresh flag is
     * set either way.
     */
    private void adjustReferenceDetails(RetrofitJSONResponse response, ReferenceDetail updatedReferenceDetail){
        if (referenceDetail == null){
            JSONObject currentJSONObject = response.optJSONObject("DoctorReference");

            if (currentJSONObject != null) {
                ReferenceDetail currentReferenceDetail = new ReferenceDetail(currentJSONObject);
                SharedData.getInstance().getSelectedDoctorProfile().getReferenceDetails().add(currentReferenceDetail);
            }
        }
        else{
            referenceDetail.setName(updatedReferenceDetail.getName());
            referenceDetail.setRelation(updatedReferenceDetail.getRelation());
            referenceDetail.setYears(updatedReferenceDetail.getYears());
            referenceDetail.setEmail(updatedReferenceDetail.getEmail());
            referenceDetail.setPhone(updatedReferenceDetail.getPhone());
            referenceDetail.setFax(updatedReferenceDetail.getFax());
            referenceDetail.setAddress(updatedReferenceDetail.getAddress());
        }

        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditReferenceDetail(){
        AlertUtils.showProgress(getActivity());

        final ReferenceDetail updatedReferenceDetail = new ReferenceDetail();

        if (referenceDetail != null)
            updatedReferenceDetail.setId(referenceDetail.getId());

        updatedReferenceDetail.setName(etName.getText().toString());
        updatedReferenceDetail.setRelation(etRelation.getText().toString());

        int years;

        // Text that is not a whole number becomes 0 instead of failing the save. For example, "12"
        // gives 12, while "abc" or "99999999999", which is too large for an int, gives 0.
        try {
            years = Integer.parseInt(etYears.getText().toString());
        } catch (Exception e) {
            years = 0;
        }

        updatedReferenceDetail.setYears(years);
        updatedReferenceDetail.setEmail(etEmail.getText().toString());
        updatedReferenceDetail.setPhone(etPhone.getText().toString());
        updatedReferenceDetail.setFax(etFax.getText().toString());
        updatedReferenceDetail.setAddress(etAddress.getText().toString());


        String currentUserId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditReferenceDetail(currentUserId, updatedReferenceDetail, new CustomCallback<RetrofitJSONResponse>(){

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();

                // A reply with a false status shows the server's message and leaves the shared
                // profile untouched.
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }

                adjustReferenceDetails(response, updatedReferenceDetail);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Reference details saved successfully");
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse response, Exception throwable) {
                AlertUtils.dismissProgress();

                // Any transport failure shows the same generic message and keeps the form as
                // typed.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }

        });
    }
}
