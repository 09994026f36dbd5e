/*
 * Shows a feedback form for a doctor and, when the submit button is clicked, posts its ratings,
 * text answers and recommend choice to the web service. submitFeedback first checks that the three
 * text fields are filled, then shows a progress indicator and sends the eight ratings with the
 * current user's id and the doctor id held in SharedData. On success, the returned feedback is
 * appended to the selected doctor profile and a refresh flag is set. A SharedData flag then
 * chooses between opening the patient dashboard as a fresh task and showing a success alert.
 */
package com.jalvitec.app.doctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.models.DoctorProfile;
import com.jalvitec.app.doctor.models.Feedback;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

import org.json.JSONObject;

public class SubmitDoctorsFeedbackFragment extends BaseFragment {
    @BindView(R.id.rb_promptness)
    RatingBar rbPromptness;
    @BindView(R.id.rb_accurate_diaganosis)
    RatingBar rbAccurateDiaganosis;
    @BindView(R.id.rb_bedsides_manner)
    RatingBar rbBedsidesManner;
    @BindView(R.id.rb_courteous_staff)
    RatingBar rbCourteousStaff;
    @BindView(R.id.rb_follow_up)
    RatingBar rbFollowUp;
    @BindView(R.id.rb_medical_knowledge)
    RatingBar rbMedicalKnowledge;
    @BindView(R.id.rb_spending_time_with_me)
    RatingBar rbSpeningTime;
    @BindView(R.id.rb_ease_of_appointment)
    RatingBar rbEaseOfRating;
    @BindView(R.id.et_wait_time)
    EditText etWaitTime;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_description)
    EditText etDescription;
    /**
     * Only the yes button is bound, so the recommend value sent is true exactly when it is
     * checked.
     */
    @BindView(R.id.rd_yes)
    RadioButton rdRecommendYes;

    @Override
    public String getTitle() {
        return "Your Feedback";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getName() {
        return "DoctorFeedback";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_submit_doctors_feedback, container, false);
        // Fills the @BindView fields from the inflated layout; they are null until this runs, and
        // both the click path and the submit path read them.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Only clicks carrying the submit button id start a submission; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submitFeedback();
        }
    }

    private boolean validateFields() {
        String error = null;

        // Ratings are not checked, so an untouched bar is sent with whatever rating it holds; for
        // example, wait time "10", an empty reason and a filled description still fail here.
        if (etWaitTime.getText().toString().isEmpty() ||
                etReason.getText().toString().isEmpty() ||
                etDescription.getText().toString().isEmpty()) {
            error = "Kindly fill all fields to continue";
        }


        if (error != null) {
            AlertUtils.showAlert(context, Constants.ErrorAlertTitle, error);
            return false;
        }

        return true;
    }

    private void adjustFeedbacks(RetrofitJSONResponse response) {
        // Returns without changes when no doctor profile is selected or the response has no
        // Feedback object, so the refresh flag is raised only after a feedback was actually
        // appended.
        DoctorProfile profile = SharedData.getInstance().getSelectedDoctorProfile();

        if (profile == null) {
            return;
        }

        JSONObject feedbackObject = response.optJSONObject("Feedback");
        if (feedbackObject == null) {
            return;
        }

        Feedback feedback = new Feedback(feedbackObject);
        profile.getFeedbacks().add(feedback);

        SharedData.getInstance().setRefreshRequired(true);
    }

    /**
     * Submits once validateFields passes.
     */
    private void submitFeedback() {
        if (!validateFields()) return;
        AlertUtils.showProgress(getActivity());

        // getCurrentUser is dereferenced directly, so a user must be cached before a submission.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        String doctorId = SharedData.getInstance().getSelectedChatDocttorId();
        String waitTime = etWaitTime.getText().toString();
        String reason = etReason.getText().toString();
        String description = etDescription.getText().toString();
        float rbprompt = rbPromptness.getRating();
        float rbaccurate = rbAccurateDiaganosis.getRating();
        float rbbedside = rbBedsidesManner.getRating();
        float rbcour = rbCourteousStaff.getRating();
        float rbfollow = rbFollowUp.getRating();
        float rbedu = rbMedicalKnowledge.getRating();
        float rbSpend = rbSpeningTime.getRating();
        float rbEase = rbEaseOfRating.getRating();

        boolean isRecommend = rdRecommendYes.isChecked();

        if (waitTime.isEmpty()) {
            waitTime = "";
        }
        if (reason.isEmpty()) {
            reason = "";
        }
        if (description.isEmpty()) {
            description = "";
        }

        // Arguments are positional and do not follow the field order above (ease first, then
        // accurate diagnosis, follow-up, promptness, bedside, knowledge, courteous staff, spending
        // time), so any change must match submitDoctorFeedback's parameter list.
        WebServicesHandler.instance.submitDoctorFeedback(doctorId, userId, waitTime, isRecommend, rbEase, rbaccurate, rbfollow, rbprompt, rbbedside,
                rbedu, rbcour, rbSpend, reason, description, new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        // Both callbacks dismiss the progress indicator first, so it closes before
                        // any alert or navigation.
                        AlertUtils.dismissProgress();

                        if (response.status()) {
                            adjustFeedbacks(response);

                            // The SharedData call-feedback flag picks the exit: the dashboard when
                            // it is set, a success alert otherwise.
                            if (SharedData.getInstance().isCallFeedback()) {
                                openDashboard();
                            } else {
                                AlertUtils.showAlertForBack(SubmitDoctorsFeedbackFragment.this.getContext(), Constants.SuccessAlertTitle, "Your feedback is submitted successfully");
                            }
                        } else {
                            AlertUtils.showAlert(SubmitDoctorsFeedbackFragment.this.getContext(), Constants.ErrorAlertTitle, response.message());
                        }
                    }

                    @Override
                    public void onFailure(boolean internet, RetrofitJSONResponse json, Exception error) {
                        AlertUtils.dismissProgress();
                        // The internet flag and the error body are ignored; every failure shows
                        // the same generic message.
                        AlertUtils.showAlert(SubmitDoctorsFeedbackFragment.this.getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    private void openDashboard() {
        SharedData.getInstance().setSelectedFilter(null);
        Intent i = new Intent(context, PatientDashboardActivity.class);
        // These flags start the dashboard in a new task and clear the existing one, which drops
        // this form from the back stack.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ((BaseActivity) context).startActivity(i, true);
    }
}
