/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is sent to the user's record only
 * while a user is logged in. Each incoming message is passed to in-app listeners and then, by its
 * "type" value, to a broadcast or a system notification. Every message first triggers a bare local
 * "FIREBASE_MESSAGE" broadcast. After the login check, a second one carries the title, text, type,
 * generic payload and chat fields as extras. The data map and any notification title and body are
 * then merged into one map that drives the type dispatch.
 */
package com.jalvitec.app.common.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.models.AppointmentNotification;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.NotificationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Holds the last "generic" or "Generic" payload seen by this service instance. It is assigned
     * only when a message carries one of those keys, so otherwise it keeps its earlier value,
     * which starts as null.
     */
    private String notificationDataJson;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Token upload needs a logged-in user; while logged out, the new token is not sent from
        // here.
        if (CacheManager.getInstance().isUserLoggedIn()) {
            SharedData.getInstance().updateUserDeviceToken();
        }
    }

    @Override
    public void onMessageReceived(@NonNull final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Sent before the login check, so listeners get a signal with no extras for every message,
        // even when no user is logged in.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FIREBASE_MESSAGE"));

        Log.e("iMed", "Push: MessagingService ");

        if (!CacheManager.getInstance().isUserLoggedIn()) return;

        Intent intent = new Intent("FIREBASE_MESSAGE");
        String title = null;
        String message = null;

        if (remoteMessage.getData() != null) {
            if (remoteMessage.getData().containsKey("title")) {
                title = remoteMessage.getData().get("title");
                intent.putExtra("FB_REMOTE_MESSAGE_TITLE", title);
            }
            if (remoteMessage.getData().containsKey("msg")) {
                message = remoteMessage.getData().get("msg");
                intent.putExtra("FB_REMOTE_MESSAGE", message);
            }

            if (remoteMessage.getData().containsKey("type")) {
                intent.putExtra("FB_REMOTE_MESSAGE_TYPE", remoteMessage.getData().get("type"));
            }

            // Either key spelling enters this branch, and the value is read from the key that is
            // present, preferring "generic".
            if (remoteMessage.getData().containsKey("generic") || remoteMessage.getData().containsKey("Generic")) {
                notificationDataJson = remoteMessage.getData().containsKey("generic") ? remoteMessage.getData().get("generic") : remoteMessage.getData().get("Generic");
                intent.putExtra("FB_REMOTE_ID", notificationDataJson);
            }

            if (remoteMessage.getData().containsKey("chat")) {
                String chat = remoteMessage.getData().get("chat");
                intent.putExtra("FB_MESSAGE", remoteMessage.getData().get("chat"));
            }
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Intent pushNotification = new Intent("PushNotificationBroadCast");
        HashMap<String, String> message_data = new HashMap<>();
        // Notification title and body go in first, so a data key with the same name, such as
        // "NotificationTitle", overwrites them in the putAll below.
        if (remoteMessage.getNotification() != null) {
            message_data.put("NotificationTitle", remoteMessage.getNotification().getTitle());
            message_data.put("NotificationBody", remoteMessage.getNotification().getBody());
        }
        if (remoteMessage.getData() != null) {
            message_data.putAll(remoteMessage.getData());
        }

        pushNotification.putExtra("PushNotificationData", message_data);

        String notificationType = null;
        if (message_data.containsKey("type")) {
            notificationType = message_data.get("type");
        }

        Context context = ApplicationManager.getContext();

        // Only the appointment and chat checks ignore case: "Appointment" or "Chat" match, while
        // "CALL", "MSG" and "NOTIFICATION" must match exactly. A type of "msg" therefore falls
        // through every branch and nothing more happens.
        if (notificationType!= null && notificationType.toLowerCase().equals("appointment")) {
            // The string map becomes a JSON object so that Gson can fill AppointmentNotification
            // from the data keys that match its fields.
            JSONObject jsonData = new JSONObject(message_data);
            AppointmentNotification appointment = new Gson().fromJson(jsonData.toString(), AppointmentNotification.class);
            pushNotification.putExtra("appointment_notification", appointment);
            // Uses a global broadcast on the application context, not LocalBroadcastManager, so
            // receivers registered only with LocalBroadcastManager do not get this intent.
            ApplicationManager.getContext().sendBroadcast(pushNotification);
        } else if(notificationType != null && notificationType.equals("CALL")) {

        } else if (notificationType != null && (notificationType.equals("MSG") || notificationType.toLowerCase().equals("chat"))) {
            // Missing fields fall back to the app name and a fixed text, so the notification has a
            // title and a body.
            if (title == null) {
                title = getResources().getString(R.string.app_name);
            }
            if (message == null) {
                message = "You have received a new message";
            }
            NotificationUtils notificationUtils = new NotificationUtils(context);
            // The date argument is the current month's full name in the default locale; image
            // values are passed when present, else null.
            notificationUtils.showNotificationMessageForMessage(title, message, new SimpleDateFormat("MMMM").format(new Date()), new Intent(), notificationDataJson, message_data.containsKey("fileImage") ? message_data.get("fileImage") : null, message_data.containsKey("senderImage") ? message_data.get("senderImage") : null);
        } else if (notificationType != null && (notificationType.equals("NOTIFICATION"))) {
            String notificationTitle = message_data.get("msg");
            String notificationMsg = message_data.get("msg");

            // In the foreground the data only goes out as a broadcast and no system notification
            // is shown; in the background the notification is posted instead.
            if (!(NotificationUtils.isAppIsInBackground(ApplicationManager.getContext()))){
                ApplicationManager.getContext().sendBroadcast(pushNotification);
                return;
            }

            NotificationUtils notificationUtils = new NotificationUtils(context);
            notificationUtils.showNotificationMessage(context, notificationMsg, notificationTitle, new SimpleDateFormat("MMMM").format(new Date()), new Intent(), "", "");
        }
    }
}
