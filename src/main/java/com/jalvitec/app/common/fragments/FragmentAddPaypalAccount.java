/*
 * Shows a dialog that adds or updates a doctor's PayPal account email. newInstance stores an
 * existing detail in the arguments, onCreate reads it back, and onCreateView fills the field from
 * it and wires the save button. Saving requires a non-empty email and sends the detail to the
 * server. On a success status it closes the dialog and copies the returned accounts into the
 * shared selected doctor profile.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.models.DoctorPaypalDetail;

import java.util.ArrayList;

public class FragmentAddPaypalAccount extends BaseDialogFragment {

    /**
     * Argument key for the serialized detail; newInstance writes it and onCreate reads it.
     */
    private static final String KEY_DOCTOR_PAYPAL_DETAIL = "DOCTOR_PAY";

    /**
     * Passing null is allowed: onCreate then leaves the detail null, and saving creates a new one.
     */
    public static FragmentAddPaypalAccount newInstance(DoctorPaypalDetail doctorPaypalDetail) {
        final FragmentAddPaypalAccount fragment = new FragmentAddPaypalAccount();

        final Bundle args = new Bundle();
        args.putSerializable(KEY_DOCTOR_PAYPAL_DETAIL, doctorPaypalDetail);
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_save)
    Button btnSave;

    DoctorPaypalDetail doctorPaypalDetail;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            doctorPaypalDetail = (DoctorPaypalDetail) getArguments().getSerializable(KEY_DOCTOR_PAYPAL_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_paypal, container, false);

        ButterKnife.bind(this, view);

        btnSave.setOnClickListener(v -> {
            // An empty email marks the field with an error and returns before the progress dialog
            // or any request.
            if (GenericUtils.isStringEmpty(etEmail.getText().toString())) {
                etEmail.setError(getString(R.string.required));
                return;
            }

            AlertUtils.showProgress(getActivity());

            // With no existing detail a new one is created, so the same call covers both adding
            // and updating.
            if (doctorPaypalDetail == null) {
                doctorPaypalDetail = new DoctorPaypalDetail();
            }
            doctorPaypalDetail.setPaypalAccountEmail(etEmail.getText().toString());

            WebServicesHandler.instance.addUpdateDoctorPaypal(doctorPaypalDetail, new CustomCallback<BaseResponse<ArrayList<DoctorPaypalDetail>>>() {
                @Override
                public void onSuccess(BaseResponse<ArrayList<DoctorPaypalDetail>> response) throws Exception {
                    AlertUtils.dismissProgress();

                    // Success needs status 1 and a non-null list; otherwise the progress is
                    // dismissed and the dialog stays open without a message.
                    if (response.getStatus() == 1 && response.getResponseObject() != null) {
                        AlertUtils.showToast(getActivity(), getString(R.string.account_updated_successfully));
                        FragmentAddPaypalAccount.this.dismiss();

                        // The returned accounts replace those on the selected doctor profile only
                        // when a profile is selected.
                        if (SharedData.getInstance().getSelectedDoctorProfile() != null) {
                            SharedData.getInstance().getSelectedDoctorProfile().setPayPalAccounts(response.getResponseObject());
                        }
                    }
                }

                @Override
                public void onFailure(boolean mapped, BaseResponse<ArrayList<DoctorPaypalDetail>> response, Exception e) {
                    // A failure only hides the progress, leaving the dialog open so the user can
                    // try again.
                    AlertUtils.dismissProgress();
                }
            });
        });

        // pre filled data
        if(doctorPaypalDetail != null) {
            // onCreate has already run by this point, so an existing email from the arguments is
            // shown in the field.
            etEmail.setText(doctorPaypalDetail.getPaypalAccountEmail());
        }

        return view;
    }
}
