package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.GenericUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One participant of a chat: sent to the server with only the login id and user type ("patient"
 * or "doctor") when a chat is started, and read back with the name and picture.
 */
public class ChatUserModel implements Serializable {

    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("UserType")
    @Expose
    private String userType;
    @SerializedName("Name")
    @Expose
    private String name;
    /** Picture path as sent by the server, relative to Constants.BASE_URL or a full URL. */
    @SerializedName("ProfilePicUrl")
    @Expose
    private String profilePicUrl;
    /** A patient's medical record number; null for a doctor. */
    @SerializedName("MrNumber")
    @Expose
    private String mrNumber;

    /**
     * Sets only the two fields the start-chat request carries; name, picture and MR number stay
     * null.
     */
    public ChatUserModel(String loginId, String userType) {
        this.loginId = loginId;
        this.userType = userType;
    }

    /**
     * Reads a participant from a JSON reply. A key that is missing or JSON null leaves its field
     * null.
     */
    public ChatUserModel(JSONObject json) {
        this.loginId = optString(json, "LoginId");
        this.userType = optString(json, "UserType");
        this.name = optString(json, "Name");
        this.profilePicUrl = optString(json, "ProfilePicUrl");
        this.mrNumber = optString(json, "MrNumber");
    }

    /**
     * isNull is true both for a missing key and for JSON null. Without this check, optString would
     * turn JSON null into the text "null".
     */
    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getLoginId() {
        return loginId;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * The name, or "" when the server sent none.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * The full picture URL, or null when there is no picture.
     */
    public String getImgURL() {
        return GenericUtils.getImageUrl(profilePicUrl);
    }

    public String getMrNumber() {
        return mrNumber;
    }
}
