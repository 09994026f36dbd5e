package com.jalvitec.app.common.models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A conversation as the server returns it under "Chats": its id, its participants, and its last
 * message with the time it was sent.
 */
public class ChatItem implements Serializable {

    private String chatId;
    /**
     * Starts empty, so getUsers never returns null even without a "Users" key.
     */
    private List<ChatUserModel> users = new ArrayList<>();
    private String lastMessage;
    /** Server date-time of the last message, "yyyy-MM-dd'T'HH:mm:ss". */
    private String updatedOn;

    /**
     * Reads "ChatId", "Users" (each {"LoginId", "UserType", "Name", "ProfilePicUrl"}),
     * "LastMessage" and "UpdatedOn"; missing keys leave the field empty.
     */
    public ChatItem(JSONObject json) {
        this.chatId = optString(json, "ChatId");
        this.lastMessage = optString(json, "LastMessage");
        this.updatedOn = optString(json, "UpdatedOn");
        JSONArray usersArray = json.optJSONArray("Users");
        if (usersArray != null) {
            for (int i = 0; i < usersArray.length(); i++) {
                JSONObject userJson = usersArray.optJSONObject(i);
                if (userJson != null) {
                    users.add(new ChatUserModel(userJson));
                }
            }
        }
    }

    private static String optString(JSONObject json, String key) {
        // isNull is checked first because optString turns a JSON null into the text "null". This
        // way both null and missing keys give a real null.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * The other participant: the first one whose login id is not the given one, or null when
     * there is none.
     */
    public ChatUserModel getPartner(String myLoginId) {
        for (ChatUserModel user : users) {
            // Users without a login id are skipped. If every user matches myLoginId, the result is
            // null.
            if (user.getLoginId() != null && !user.getLoginId().equals(myLoginId)) {
                return user;
            }
        }
        return null;
    }

    public String getChatId() {
        return chatId;
    }

    public List<ChatUserModel> getUsers() {
        return users;
    }

    public String getLastMessage() {
        // Never null, so views can show it directly.
        return lastMessage == null ? "" : lastMessage;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    /**
     * How long ago the last message was sent, e.g. "just now", "5 min ago", "3 hours ago",
     * "2 days ago"; "" when the time is missing or unreadable.
     */
    public String getTimeAgo() {
        if (updatedOn == null || updatedOn.isEmpty()) {
            return "";
        }
        Date date;
        try {
            // No zone is set on the format, so the text is read in the device's time zone.
            date = new SimpleDateFormat(ChatMessage.DATE_FORMAT, Locale.US).parse(updatedOn);
        } catch (ParseException e) {
            return "";
        }
        // Clamped at 0 so that a time in the future reads as "just now".
        long minutes = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 60000L);
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + " min ago";
        }
        // Integer division rounds down, e.g. 125 minutes gives "2 hours ago".
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        // For example, 50 hours gives "2 days ago".
        long days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }
}
