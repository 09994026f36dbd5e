/*
 * Shows the current user's notifications in a list and opens the matching screen when one is
 * tapped. onCreateView binds the views and prepares the shimmer. It builds the adapter over the
 * initially empty list, then calls loadData. loadData sends the user to login when there is no
 * login id; otherwise it fetches notifications and hands the new list to the adapter. Taps come
 * back through OnNotificationClickListener, and each recognised type starts SimpleFragmentActivity
 * with a Constants.Fragment ordinal under "FragmentId". Unrecognised types do nothing.
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.NotificationAdapter;
import com.jalvitec.app.common.listeners.OnNotificationClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.Notification;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

import org.json.JSONArray;

import java.util.ArrayList;

public class NotificationFragment extends BaseFragment implements OnNotificationClickListener {

    @BindView(R.id.rv_notification)
    RecyclerView rvInvoices;

    @BindView(R.id.tv_no_data)
    TextView tvNoRecords;

    NotificationAdapter notificationAdapter;

    /**
     * Starts empty so the adapter has a list before the server answers; each successful load
     * replaces it with a new list.
     */
    ArrayList<Notification> notifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must come before initHelper, which uses rvInvoices and tvNoRecords.
        ButterKnife.bind(this, view);
        initializeShimmer(view);
        initHelper();
        loadData();
        return view;
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    private void initHelper() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvInvoices.setLayoutManager(layoutManager);
        // The adapter receives the no-data text view and this fragment as its click listener.
        notificationAdapter = new NotificationAdapter(tvNoRecords,this);
        rvInvoices.setAdapter(notificationAdapter);
        notificationAdapter.setNotifications(notifications);
    }

    @Override
    public void onNotificationItemClick(int position) {

        Notification notif = notificationAdapter.getItem(position);
        // A null item is ignored.
        if(notif == null) return;
        // Branch order matters here. "chat" is matched exactly, ignoring case. Any type containing
        // "appointment", e.g. "NewAppointmentBooked", is taken before the later checks. The later
        // checks ignore case, so their toLowerCase calls do not change the outcome.
        if (notif.getNotificationType().equalsIgnoreCase("chat")) {
            openInbox();
        } else if (notif.getNotificationType().toLowerCase().contains("appointment")) {

            openBookedAppointment();
        } else if (notif.getNotificationType().toLowerCase().equalsIgnoreCase("AdminRefferQuestionToDoctors")) {

            openQuestion();
        } else if (notif.getNotificationType().toLowerCase().equalsIgnoreCase("CaseReferrals") ||
                notif.getNotificationType().toLowerCase().equalsIgnoreCase("CaseReferralsResponse")) {

            openReferral();
        } else if (notif.getNotificationType().toLowerCase().equalsIgnoreCase("DoctorForumComments") ||
                notif.getNotificationType().toLowerCase().equalsIgnoreCase("PatientForumComments")) {

            // Forum comment notifications open the forum when public and the questions list
            // otherwise.
            if (notif.isPublic()) {
                openForum();
            } else {
                openQuestion();
            }
        }
    }

    private void openForum() {
        // The open methods differ only in the Constants.Fragment value. Because its ordinal is
        // sent, reordering that enum changes which screen opens.
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.Forum.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    private void openQuestion() {
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.Questions.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    private void openReferral() {
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.Referral.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    private void openBookedAppointment() {
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.Appointments.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    private void openInbox() {
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.Inbox.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    public void loadData() {
        startShimmerAnimation();
        User currentUser = CacheManager.getInstance().getCurrentUser();
        // A null or empty login id counts as logged out. CLEAR_TOP with SINGLE_TOP reuses a
        // LoginActivity already on the back stack and finishes the activities above it.
        if (currentUser.getLoginId() == null || currentUser.getLoginId().equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);

        } else {
            WebServicesHandler.instance.getNotifications(currentUser, new CustomCallback<RetrofitJSONResponse>() {
                @Override
                public void onSuccess(RetrofitJSONResponse response) throws Exception {
                    stopShimmerAnimation();
                    // On a true status, the "GetNotification" array is parsed into a new list for
                    // the adapter.
                    if (response.status()) {
                        JSONArray notificationJSONArray = response.getJSONArray("GetNotification");
                        notifications = Notification.getNotifications(notificationJSONArray);
                        notificationAdapter.setNotifications(notifications);
                    } else {
                        // A false status dismisses any progress dialog and shows the server's own
                        // message.
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    }
                }

                @Override
                public void onFailure(boolean isResponseOptimized, RetrofitJSONResponse response, Exception e) {
                    stopShimmerAnimation();
                    // A transport or parsing failure shows the generic error instead of a server
                    // message.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "notification";
    }

    @Override
    public void onNotificationItemlongClick(int position) {
    }

    @Override
    public String getTitle() {
        return "Notifications";
    }
}
