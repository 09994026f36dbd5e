package com.jalvitec.app.common.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of the user's notifications list, as the server sends it under "GetNotification"
 * (parsed with Gson). An active notification is one the user has not seen yet.
 */
public class Notification {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * What it is about: "Appointment", "Chat", "AdminRefferQuestionToDoctors", "CaseReferrals",
     * "CaseReferralsResponse", "DoctorForumComments", "PatientForumComments" ...
     */
    @SerializedName("NotificationType")
    @Expose
    private String notificationType;
    /**
     * Gson leaves a missing IsActive or IsPublic at false, so a notification without the key
     * counts as seen.
     */
    @SerializedName("IsActive")
    @Expose
    private boolean isActive;
    /** For forum comments: true for the public forum, false for a private question. */
    @SerializedName("IsPublic")
    @Expose
    private boolean isPublic;
    /** Server date-time, "yyyy-MM-dd'T'HH:mm:ss". */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    /**
     * Parses every object of the array, skipping elements that are not objects.
     */
    public static ArrayList<Notification> getNotifications(JSONArray array) {
        // Every call returns a new list, which is empty for a null array.
        ArrayList<Notification> notifications = new ArrayList<>();
        if (array == null) {
            return notifications;
        }
        // One Gson instance serves every element.
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object. That element is
            // skipped instead of failing the whole list.
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                // Each element goes through its text form so that Gson maps the keys by
                // @SerializedName.
                notifications.add(gson.fromJson(json.toString(), Notification.class));
            }
        }
        return notifications;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The type, or "" when the server sent none.
     */
    public String getNotificationType() {
        // Never null, so callers can compare or switch on the type without checking for null
        // first.
        return notificationType == null ? "" : notificationType;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public String getCreatedOn() {
        return createdOn;
    }
}
