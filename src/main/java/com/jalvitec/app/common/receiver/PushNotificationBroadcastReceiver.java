package com.jalvitec.app.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.fragments.FragmentJoinAppointment;
import com.jalvitec.app.common.models.AppointmentNotification;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Receives MessagingService's "PushNotificationBroadCast" while the app is in front. An
 * appointment push ("appointment_notification") offers to join that appointment's room
 * (FragmentJoinAppointment) over the screen in front; any other push is shown as a toast.
 */
public class PushNotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION = "PushNotificationBroadCast";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A logged-out user gets nothing, not even the toast.
        if (!CacheManager.getInstance().isUserLoggedIn()) {
            return;
        }
        // An appointment push wins: the toast path below is never reached for it.
        AppointmentNotification notification = (AppointmentNotification) intent.getSerializableExtra("appointment_notification");
        if (notification != null) {
            offerToJoin(notification);
            return;
        }
        // Other pushes show only when their data is a Map holding "msg"; anything else is dropped
        // silently.
        Object data = intent.getSerializableExtra("PushNotificationData");
        if (data instanceof Map) {
            Object message = ((Map<?, ?>) data).get("msg");
            if (message != null) {
                Toast.makeText(context, message.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Finds the notified appointment in the user's schedule and shows the join prompt. */
    private void offerToJoin(final AppointmentNotification notification) {
        User user = CacheManager.getInstance().getCurrentUser();
        // Every user type other than Doctor asks for the schedule as "patient".
        String userType = user.getUserType() == Constants.UserType.Doctor ? "doctor" : "patient";
        WebServicesHandler.instance.getSchedule(user.getUserId(), userType, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                BookedAppointment found = null;
                // The notified id is matched against both ids of each appointment; when several
                // match, the last one wins.
                for (BookedAppointment appointment : BookedAppointment.getBookedAppointments(response)) {
                    if (appointment.getId().equals(notification.getAppointmentId())
                            || String.valueOf(appointment.getAppointmentId()).equals(notification.getAppointmentId())) {
                        found = appointment;
                    }
                }
                Activity activity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
                // The screen in front is read when the schedule arrives, not when the push came.
                // No prompt is shown if the appointment is not in the schedule or that screen is
                // not a FragmentActivity.
                if (found == null || !(activity instanceof FragmentActivity)) {
                    return;
                }
                // In the default locale these give e.g. "Mon, 3" and "09:05 PM".
                found.adjustData(new SimpleDateFormat("EEE, d"), new SimpleDateFormat("hh:mm a"), new Date(), false);
                FragmentJoinAppointment.newInstance(notification, found)
                        .show(((FragmentActivity) activity).getSupportFragmentManager());
            }

            // On failure no prompt is shown and nothing is reported.
            @Override
            public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
            }
        });
    }
}
