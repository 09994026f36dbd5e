/*
 * Collects a subject and comments from the user and submits them to the feedback web service with
 * the cached user's login id. The submit button's listener runs validateFields and calls
 * sendFeedback only when it passes. Progress is shown before the request and dismissed in both
 * callbacks. On success both fields are cleared and a confirmation alert appears; otherwise an
 * error alert shows the server's message or a generic text.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

public class FeedBackFragment extends BaseFragment  {

    @BindView(R.id.et_subject)
    EditText et_subject;
    @BindView(R.id.et_comments)
    EditText et_comments;
    @BindView((R.id.btn_submit))
    Button btn_submit;

    /**
     * Only calls the superclass, as do onAttach and onDetach below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feedback_fragment, container, false);
        ButterKnife.bind(this, v);
        // The listener is attached after binding, because btn_submit is null until then.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFields())
                {
                    sendFeedback();
                }
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private boolean validateFields() {

        String errorMsg = null;
        // Both fields are required, and an empty value in either gives one combined message. Text
        // made only of spaces still counts as filled, since isEmpty checks length alone.
        if (et_subject.getText().toString().isEmpty() || et_comments.getText().toString().isEmpty())
        {
            errorMsg = "Kindly fill all fields to continue";
        }
        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        }
        return true;
    }

    /**
     * Reads the bound fields, so it must only be called after onCreateView has bound them.
     */
    public void sendFeedback() {
        AlertUtils.showProgress(getActivity());
        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        String subject = et_subject.getText().toString();
        String comments = et_comments.getText().toString();

        WebServicesHandler.instance.sendFeedback(loginId, subject, comments,  new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse rs) throws Exception {
                AlertUtils.dismissProgress();
                // A false status means the server rejected the request. The fields keep their text
                // so the user can send it again.
                if (!rs.status())
                {
                   AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, rs.message());
                }
                else
                {
                    // The fields are cleared only after a confirmed success.
                    et_comments.setText("");
                    et_subject.setText("");
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Your feedback is submitted successfully.");
                }
            }

            @Override
            public void onFailure(boolean first, RetrofitJSONResponse rs, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }


    @Override
    public String getName() {
        // Returns the fixed key "feedBack", which differs from the title below.
        return "feedBack";
    }

    @Override
    public String getTitle() {
        return "Feedback";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
