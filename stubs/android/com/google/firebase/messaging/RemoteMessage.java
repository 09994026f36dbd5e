// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), for running the app where it can't be had.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A push message: its data map, and a notification part when it has a title or body. */
public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /** A message with the given data; title and body both null make a data-only message. */
    public RemoteMessage(Map<String, String> data, String notificationTitle, String notificationBody) {
        this.data = Collections.unmodifiableMap(data == null ? new HashMap<String, String>() : new HashMap<>(data));
        this.notification = notificationTitle == null && notificationBody == null
                ? null : new Notification(notificationTitle, notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
