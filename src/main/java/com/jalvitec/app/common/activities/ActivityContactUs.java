/*
 * A contact form that sends the user's email, subject and message through the shared web services
 * handler once none of them is empty. onCreate binds the views and wires the send button. A click
 * runs validateFields, and only a true result starts sendEmail. sendEmail shows a progress
 * indicator, and both callback branches dismiss it before showing a success or error alert.
 */
package com.jalvitec.app.common.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.jalvitec.app.R;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

public class ActivityContactUs extends AppCompatActivity {

    @BindView(R.id.et_email)
    TextInputEditText etEmail;

    @BindView(R.id.et_message)
    TextInputEditText etMessage;

    @BindView(R.id.et_subject)
    TextInputEditText etSubject;

    @BindView(R.id.btn_send)
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Must follow setContentView, so that the annotated fields are non-null before the click
        // listener below uses them.
        ButterKnife.bind(this);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFields()) {
                    sendEmail();
                }
            }
        });
    }

    private void sendEmail() {
        AlertUtils.showProgress(this);
        // The texts are read at send time. The failure branch ignores the forced flag, the error
        // body and the exception, and shows one generic message for every failure.
        WebServicesHandler.instance.sendEmail(etEmail.getText().toString(), etSubject.getText().toString(), etMessage.getText().toString(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse success) throws Exception {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(ActivityContactUs.this, Constants.SuccessAlertTitle, "Email sent successfully");
            }

            @Override
            public void onFailure(boolean forced, RetrofitJSONResponse jsonError, Exception exception) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(ActivityContactUs.this, Constants.ErrorAlertTitle, "Something went wrong");
            }
        });
    }

    /**
     * Checks email, then subject, then message, and stops at the first empty one, so only one
     * error shows at a time. For example, if email and message are both empty, only the email
     * field gets an error. Text made only of spaces passes, because isEmpty does not trim.
     */
    public boolean validateFields() {
        if (etEmail.getText().toString().isEmpty()) {
            etEmail.setError("Email is required");
            return false;
        }
        if (etSubject.getText().toString().isEmpty()) {
            etSubject.setError("Subject is required");
            return false;
        }
        if (etMessage.getText().toString().isEmpty()) {
            etMessage.setError("Message is required");
            return false;
        }
        return true;
    }
}
