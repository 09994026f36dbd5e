package com.jalvitec.app.patient.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.badge.BadgeDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatWrapper;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.LiveNotifications;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.NetworkResponseParser;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;

public class PatientDashboardFragment extends BaseFragment {

    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.iv_logout)
    ImageView ivLogout;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_appointments_badge)
    ImageView ivAppointmentsBadge;
    @BindView(R.id.iv_forum_comments_badge)
    ImageView ivForumCommentsBadge;
    @BindView(R.id.iv_questions_badge)
    ImageView ivQuestionsBadge;
    @BindView(R.id.iv_conversations_badge)
    ImageView ivConversationsBadge;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_activation_days)
    TextView tvActivationDays;

    @BindView(R.id.ll_name_email)
    LinearLayout llNameEmail;


    @Override
    public String getName() {
        return "PatientHomeFragment";
    }

    @Override
    public String getTitle() {
        return "Patient's Profile";
    }

    @Override
    public boolean showHeader() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_patient_dashboard, container, false);
        ButterKnife.bind(this, view);

        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Constants.Fragment.PatientProfile);
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Constants.Fragment.PatientProfile);
            }
        });

        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        llNameEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Constants.Fragment.PatientProfile);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void setData() {
        User user = CacheManager.getInstance().getCurrentUser();
        tvName.setText(user.getFullName());
        tvEmail.setText(user.getEmail());
        tvActivationDays.setText(user.getActivateAccountDays() + " days");

        Glide.with(ApplicationManager.getContext())
                .load(user.getImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .error(R.drawable.ic_profile_placeholder))
                .into(ivProfile);
    }

    public void applyConversationBadge() {
        int unSeenConversations = SharedData.getInstance().getUnSeenConversations();
        if (unSeenConversations > 0) {
            applyBadge(ivConversationsBadge, unSeenConversations);
        } else {
            ivConversationsBadge.setVisibility(View.GONE);
        }
    }

    public void applyNotificationBadges() {

        int unSeenAppointments = SharedData.getInstance().getUnSeenAppointments();
        int unSeenForumComments = SharedData.getInstance().getUnSeenForumComments();
        int unSeenQuestions = SharedData.getInstance().getUnSeenQuestions();
        int unSeenQuestionComments = SharedData.getInstance().getUnSeenQuestionComments();


        if (unSeenAppointments > 0) {
            applyBadge(ivAppointmentsBadge, unSeenAppointments);
        } else {
            ivAppointmentsBadge.setVisibility(View.GONE);
        }

        if (unSeenForumComments > 0) {
            applyBadge(ivForumCommentsBadge, unSeenForumComments);
        } else {
            ivForumCommentsBadge.setVisibility(View.GONE);
        }

        int totalQuestions = unSeenQuestions + unSeenQuestionComments;
        if (totalQuestions > 0) {
            applyBadge(ivQuestionsBadge, totalQuestions);
        } else {
            ivQuestionsBadge.setVisibility(View.GONE);
        }

    }

    public void applyBadge(ImageView imageView, int badge) {
        BadgeDrawable drawable = new BadgeDrawable.Builder()
                .type(1)
                .number(badge)
                .build();
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cont_create_appointment_slots: {
                open(Constants.Fragment.Inbox);
                break;
            }
            case R.id.cont_treatment_plan: {
                open(Constants.Fragment.ORDERLIST);
                break;
            }
            case R.id.cont_questions: {
                open(Constants.Fragment.Questions);
                break;
            }
            case R.id.cont_public_forum: {
                open(Constants.Fragment.Forum);
                break;
            }
            case R.id.cont_appointment: {
                open(Constants.Fragment.Appointments);
                break;
            }
            case R.id.cont_doc_list: {
                open(Constants.Fragment.DoctorsList);
                break;
            }
        }
    }

    private void open(final Constants.Fragment item) {
        Intent intent = new Intent(getActivity(), SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", item.ordinal());
        startActivity(intent, null);
    }

    public void getNotificationsData() {
        final User user = CacheManager.getInstance().getCurrentUser();
        WebServicesHandler.instance.getNotifications(user, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                if (response.status()) {
                    NetworkResponseParser.getNotifications(response.getJSONArray("GetNotification"));
                    PatientDashboardFragment.this.applyNotificationBadges();
                }
            }

            @Override
            public void onFailure(boolean failure, RetrofitJSONResponse customResponse, Exception e) {
            }
        });
    }

    public void getReadCount() {
        getReadCount(true);
    }

    private void getReadCount(final boolean retryOnFailure) {
        User user = CacheManager.getInstance().getCurrentUser();
        WebServicesHandler.instance.getReadCount(user.getLoginId() != null ? user.getLoginId() : "-1", new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());

                if (response.status()) {
                    int conversations = response.optInt("TotalCount");
                    SharedData.getInstance().setUnSeenConversations(conversations);
                    PatientDashboardFragment.this.applyConversationBadge();
                }
            }

            @Override
            public void onFailure(boolean failure, RetrofitJSONResponse customResponse, Exception e) {
                if (retryOnFailure && PatientDashboardFragment.this.isAdded()) {
                    PatientDashboardFragment.this.getReadCount(false);
                }
            }

        });
    }


    @Override
    public void onResume() {
        super.onResume();
        getNotificationsData();
        getReadCount();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("FIREBASE_MESSAGE"));
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PatientDashboardFragment.this.getNotificationsData();
            PatientDashboardFragment.this.getReadCount();
        }
    };

    @Override
    public void onMessageReceived(ChatMessage chatMessage) {
        super.onMessageReceived(chatMessage);
        getNotificationsData();
        getReadCount();
    }

    @Override
    public void onMessageReceived(ChatWrapper chatWrapper) {
        super.onMessageReceived(chatWrapper);
        getNotificationsData();
        getReadCount();
    }

    @Override
    public void onNotificationReceived(LiveNotifications notifications) {
        super.onNotificationReceived(notifications);
        getNotificationsData();
        getReadCount();
    }

    @Override
    public void onCommentReceived(ForumComment forumComment) {
        super.onCommentReceived(forumComment);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void logout() {

        final Activity activity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
        AlertUtils.showProgress(activity);
        WebServicesHandler.instance.logout(CacheManager.getInstance().getCurrentUser().getLoginId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                makeUserOffline();

                NotificationManager notificationManager = (NotificationManager) ApplicationManager.getContext().getSystemService(Activity.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                CacheManager.getInstance().logoutUser();
                OpenTokHandler.getInstance().destroySession();
                AlertUtils.dismissProgress();

                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();

            }

            @Override
            public void onFailure(boolean failure, RetrofitJSONResponse customResponse, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(activity, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }

        });
    }

    public void makeUserOffline() {
        if (!CacheManager.getInstance().isUserLoggedIn()) {
            return;
        }
        final User user = CacheManager.getInstance().getCurrentUser();
        String loginId = user.getLoginId();


        WebServicesHandler.instance.changeUserStatus(loginId, false, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse successResponse) throws Exception {
                AlertUtils.dismissProgress();
                if (successResponse.status()) {

                }
            }

            @Override
            public void onFailure(boolean failureResponse, RetrofitJSONResponse customResponse, Exception e) {
                AlertUtils.dismissProgress();
            }
        });
    }
}
