/*
 * Lets the signed-in user change their password. The old, new and confirm fields are checked
 * locally, then the old and new values are sent with the user's login id to the web service, and
 * the outcome is shown in an alert. onClick routes the update button to validateFields and then
 * updatePassword, and routes all three eye icons to one toggle. A progress indicator is shown
 * before the request and dismissed in both callbacks. One flag, isShowingPassword, controls
 * masking for all three fields together.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;

public class ChangePasswordFragment extends BaseFragment {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.iv_show_pass)
    ImageView ivShowPass;
    @BindView(R.id.iv_show_confirm_pass)
    ImageView ivShowConfirmPass;
    @BindView(R.id.iv_show_old_password)
    ImageView ivShowOldPass;

    /**
     * Shared by the three eye icons. When true, every password field shows plain text and the
     * icons use the crossed-eye image.
     */
    private boolean isShowingPassword = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binding must happen before any field is read, because onClick, validation and the toggle
        // all use the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String getName() {
        return "ChangePasswordFragment";
    }

    @Override
    public String getTitle() {
        return "Change Password";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the ids below trigger any action here; clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.btn_update:
                if (validateFields()) {
                    updatePassword();
                }
                break;
            // The two empty cases fall through on purpose, so all three eye icons run the same
            // toggle.
            case R.id.iv_show_old_password:

            case R.id.iv_show_pass:

            case R.id.iv_show_confirm_pass:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Flips the shared flag and applies it to all three fields at once. For example, tapping the
     * confirm icon while the fields are masked unmasks old, new and confirm together.
     */
    private void togglePasswordVisibility() {
        isShowingPassword = !isShowingPassword;

        if (isShowingPassword) {
            ivShowPass.setImageResource(R.drawable.ic_eye_crossed_blue);
            ivShowConfirmPass.setImageResource(R.drawable.ic_eye_crossed_blue);
            ivShowOldPass.setImageResource(R.drawable.ic_eye_crossed_blue);

            // TYPE_CLASS_TEXT alone shows characters as typed; adding TYPE_TEXT_VARIATION_PASSWORD
            // in the else branch masks them again.
            etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            ivShowPass.setImageResource(R.drawable.ic_eye_normal_blue);
            ivShowOldPass.setImageResource(R.drawable.ic_eye_normal_blue);
            ivShowConfirmPass.setImageResource(R.drawable.ic_eye_normal_blue);

            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Returns true only if no check set errorMsg. Otherwise it shows that message as an error
     * alert and returns false, so no request is made.
     */
    private boolean validateFields(){
        String errorMsg = null;
        if(etOldPassword.getText().toString().isEmpty()){
            errorMsg = "Kindly enter old password";
        }
        else if(etNewPassword.getText().toString().isEmpty()){
            errorMsg = "Kindly enter new password";
        }

        // The password policy check is handed to GenericUtils.isValidPassword. The confirm checks
        // below are reached only when it passes.
        if(!GenericUtils.isValidPassword(etNewPassword.getText().toString())){
            errorMsg = "Password does not comply with password policy | Minimum length of 8 and at least 1 upper, lower and numeric character (a-z,A-Z,0-9)";
        }
        else if(etConfirmPassword.getText().toString().isEmpty()){
            errorMsg = "Kindly confirm your new password";
        }
        else if(!etConfirmPassword.getText().toString().equals(etNewPassword.getText().toString())){
            errorMsg = "Password Mismatch";
        }

        if(errorMsg != null)
        {
            AlertUtils.showAlert(context, Constants.ErrorAlertTitle, errorMsg);
            return false;
        }
        return true;
    }

    private void updatePassword(){
        AlertUtils.showProgress(getActivity());
        // The login id comes from the cached current user, so a user must be cached before this
        // runs.
        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        String oldPass = etOldPassword.getText().toString();
        String newPass = etNewPassword.getText().toString();

        // Only the old and new values are sent; the confirm field is used solely in local
        // validation.
        WebServicesHandler.instance.changePassword(loginId, oldPass, newPass, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse rs) throws Exception{
                AlertUtils.dismissProgress();
                // A response can arrive normally yet report failure through status(). In that case
                // the server's own message is shown.
                if(rs.status()){
                    AlertUtils.showAlert(context, Constants.SuccessAlertTitle, "Password updated successfully");

                }
                else {
                    AlertUtils.showAlert(context, Constants.ErrorAlertTitle, rs.message());
                }

            }

            @Override
            public void onFailure(boolean first, RetrofitJSONResponse rs, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(context, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

}
