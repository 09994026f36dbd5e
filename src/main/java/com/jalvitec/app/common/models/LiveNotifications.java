package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification pushed live to one user over the OpenTok chat session (signal "notification"),
 * as the Gson JSON of this class. profileType says what profileId is: "doctor"/"patient" for a
 * profile (user) id, "doctorLogin"/"patientLogin" for a login id.
 */
public class LiveNotifications {

    @SerializedName("ProfileId")
    @Expose
    private String profileId;
    @SerializedName("ProfileType")
    @Expose
    private String profileType;
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * The empty constructor lets Gson create the object before it fills the fields from the
     * signal's JSON.
     */
    public LiveNotifications() {
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
