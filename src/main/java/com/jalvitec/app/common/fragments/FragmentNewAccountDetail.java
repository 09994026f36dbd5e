/*
 * Form for adding or editing a doctor's bank account. A DoctorAccount passed in the arguments is
 * shown in six fields by setData. On save, validateFields requires each field to be non-empty, and
 * saveAccountDetail copies the fields back and sets the profile id from the cached login id. It
 * then sends an add/update request. On a successful reply it shows an alert that leads back and
 * replaces the selected doctor profile's accounts with the list the server returned.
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
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.models.DoctorAccount;

import java.util.ArrayList;

public class FragmentNewAccountDetail extends BaseFragment {

    private static final String KEY_DOCTOR_ACCOUNT = "KEY_DOCTOR_ACCOUNT";
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.et_account_number)
    EditText etAccountNumber;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_branch_name)
    EditText etBranchName;
    @BindView(R.id.et_ifsc_code)
    EditText etIfscCode;
    @BindView(R.id.et_pan_number)
    EditText etPanNumber;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Null means a new account; saveAccountDetail then creates one, and later saves in this
     * fragment reuse that same object.
     */
    DoctorAccount doctorAccount;

    public FragmentNewAccountDetail() {
        // Required empty public constructor
    }

    public static Bundle newInstanceBundle(DoctorAccount doctorAccount) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DOCTOR_ACCOUNT, doctorAccount);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            doctorAccount = (DoctorAccount) getArguments().getSerializable(KEY_DOCTOR_ACCOUNT);
        }
    }

    @Override
    public String getName() {
        return "NewAccountDetail";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_account_detail, container, false);
        ButterKnife.bind(this, view);

        // Fills the fields before any listener is set; it does nothing when there is no account to
        // edit.
        setData();

        btnSave.setOnClickListener(view1 -> {
            if (validateFields()) {
                saveAccountDetail();
            }
        });
        return view;
    }

    private void saveAccountDetail() {
        if (doctorAccount == null) {
            doctorAccount = new DoctorAccount();
        }
        doctorAccount.setAccountTitle(etAccountName.getText().toString());
        doctorAccount.setAccountNumber(etAccountNumber.getText().toString());
        doctorAccount.setBankName(etBankName.getText().toString());
        // The branch name field is stored in and read from bankAddress.
        doctorAccount.setBankAddress(etBranchName.getText().toString());
        doctorAccount.setIFSCCode(etIfscCode.getText().toString());
        doctorAccount.setPANNumber(etPanNumber.getText().toString());

        // The login id must be numeric, or Long.parseLong throws NumberFormatException; for
        // example "1234" becomes 1234L.
        doctorAccount.setDoctorProfileId(Long.parseLong(CacheManager.getInstance().getCurrentUser().getLoginId()));
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.addUpdateDoctorAccount(doctorAccount, new CustomCallback<BaseResponse<ArrayList<DoctorAccount>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<DoctorAccount>> response) throws Exception {
                AlertUtils.dismissProgress();
                // Only status 1 with a non-null list counts as success; any other reply just
                // dismisses the progress with no message.
                if (response.getStatus() == 1 && response.getResponseObject() != null) {

                    AlertUtils.showAlertForBack(getActivity(), Constants.SuccessAlertTitle, getString(R.string.account_updated_successfully));
                    // The cached profile is updated only if one is selected, so other screens
                    // reading it see the server's account list.
                    if (SharedData.getInstance().getSelectedDoctorProfile() != null) {
                        SharedData.getInstance().getSelectedDoctorProfile().setAccounts(response.getResponseObject());
                    }
                }
            }

            @Override
            public void onFailure(boolean wasHandledByGenericHandler, BaseResponse<ArrayList<DoctorAccount>> baseResponse, Exception e) {
                AlertUtils.dismissProgress();
            }
        });
    }

    private void setData() {
        if (doctorAccount == null) {
            return;
        }
        etAccountName.setText(doctorAccount.getAccountTitle());
        etAccountNumber.setText(doctorAccount.getAccountNumber());
        etBankName.setText(doctorAccount.getBankName());
        etBranchName.setText(doctorAccount.getBankAddress());
        etIfscCode.setText(doctorAccount.getIFSCCode());
        etPanNumber.setText(doctorAccount.getPANNumber());
    }

    private boolean validateFields() {
        // Every field is checked on its own rather than stopping at the first empty one, so each
        // empty field shows the error. Since each check calls requestFocus, focus ends on the last
        // empty field; with name and PAN empty, both show errors and focus lands on PAN.
        boolean b, b1, b2, b3, b4, b5;
        b = checkField(etAccountName, getString(R.string.required));
        b1 = checkField(etAccountNumber, getString(R.string.required));
        b2 = checkField(etBankName, getString(R.string.required));
        b3 = checkField(etBranchName, getString(R.string.required));
        b4 = checkField(etIfscCode, getString(R.string.required));
        b5 = checkField(etPanNumber, getString(R.string.required));
        boolean yes = b && b1 && b2 && b3 & b4 && b5;
        return yes;
    }

    /**
     * Marks an empty field with the error text, moves focus to it and reports false; a filled
     * field is left unchanged.
     */
    private boolean checkField(EditText editText, String error) {
        if (GenericUtils.isStringEmpty(editText.getText().toString())) {
            editText.setError(error);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public String getTitle() {
        return "Add Account Detail";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
