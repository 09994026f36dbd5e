/*
 * Signs a user in and sends them to the screen for their user type. onCreate binds the fields,
 * wires the login and register buttons, and skips straight to openDashboard when a cached user has
 * already agreed to the terms. login checks the fields, calls the web service and, on success,
 * caches the user, then either opens the dashboard or starts the terms screen. openDashboard
 * finishes this activity, but the terms path does not.
 */
package com.jalvitec.app.auth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.models.UserNamePassword;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.TinyDB;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

/**
 * Logs in with username and password, caches the user and opens the dashboard for the user type;
 * a user who has not agreed to the terms is shown them first (their Next restarts this screen).
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Passes the typed username on as the "email" extra, trimmed, even when it is empty.
            intent.putExtra("email", etUsername.getText().toString().trim());
            startActivity(intent, true);
        });
        // Auto-login. A cached user who has not agreed stays on this screen until they log in
        // again.
        User user = CacheManager.getInstance().getCurrentUser();
        if (user != null && hasAgreed(user)) openDashboard(user);
    }

    /** The flag ActivityTermsAndConditions writes when the user agrees. */
    private boolean hasAgreed(User user) {
        // The key contains the user id, so agreement is stored per user on this device; for id 42
        // the key is "agree_to_terms_and_conditions user_id:42".
        return new TinyDB(this).getBoolean("agree_to_terms_and_conditions user_id:" + user.getUserId());
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed, while the
        // username is trimmed.
        String password = etPassword.getText().toString();
        // A password made only of spaces passes this check, but a username made only of spaces
        // does not, because it was trimmed to empty.
        if (username.isEmpty() || password.isEmpty()) {
            AlertUtils.showErrorAlert(this, Constants.ErrorAlertTitle, "Please enter your username and password.");
            return;
        }
        // Both callbacks dismiss this progress indicator before they do anything else.
        AlertUtils.showProgress(this);
        WebServicesHandler.instance.login(new UserNamePassword(username, password), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // When the server marks the reply as failed, its own message is shown; onFailure
                // shows the generic message whatever it receives.
                if (!response.status()) {
                    AlertUtils.showErrorAlert(LoginActivity.this, Constants.ErrorAlertTitle, response.message());
                    return;
                }
                User user = new User(response);
                CacheManager.getInstance().setLoggedInUser(user);
                // The user is already cached at this point, so a user who backs out of the terms
                // stays logged in but is not auto-routed by onCreate until the flag is set.
                if (hasAgreed(user)) openDashboard(user);
                else ActivityTermsAndConditions.startActivity(LoginActivity.this, getString(R.string.terms_and_condtions),
                        Constants.TERMS_AND_CONDITIONS_URL, false, false, false, -1, -1);
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(LoginActivity.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /** Routes as SplashActivity does for a user that is already logged in. */
    private void openDashboard(User user) {
        Intent intent;
        // Doctors go to their dashboard whatever getActivateAccountDays returns; only patients are
        // split by that value.
        if (user.getUserType() == Constants.UserType.Doctor) {
            intent = new Intent(this, DoctorDashboardActivity.class);
        } else if (user.getActivateAccountDays() <= 0) {
            // Zero or negative days opens PatientDashboardActivity directly.
            intent = new Intent(this, PatientDashboardActivity.class);
        } else {
            // A positive value, such as 3, opens SimpleFragmentActivity showing the
            // PatientDashboard fragment instead.
            intent = new Intent(this, SimpleFragmentActivity.class);
            // The fragment is passed as its ordinal, so the number depends on the declaration
            // order of Constants.Fragment.
            intent.putExtra("FragmentId", Constants.Fragment.PatientDashboard.ordinal());
        }
        startActivity(intent, true);
        // Finishing removes the login screen, so Back from the dashboard does not return to it.
        finish();
    }
}
