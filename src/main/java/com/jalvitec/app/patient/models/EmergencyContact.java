/*
 * Models one emergency contact with plain getters and setters. An instance is filled either by
 * Gson through the @SerializedName keys or by the JSONObject constructor, and both paths must use
 * the same key strings, so renaming a key means changing it in both places.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A person to call in an emergency; the server keys it by EmergencyContactId.
 */
public class EmergencyContact implements Serializable {
    /**
     * The id is kept as the string the server sends; nothing here parses or checks it.
     */
    @SerializedName("EmergencyContactId") private String emergencyContactId;
    @SerializedName("EmergencyContactName") private String emergencyContactName;
    @SerializedName("EmergencyContactPhone") private String emergencyContactPhone;
    @SerializedName("EmergencyContactRelation") private String emergencyContactRelation;

    public EmergencyContact() {
    }

    /**
     * Reads each field with optString, so a missing key yields "" where Gson would leave null;
     * code comparing these fields against null gets different results depending on which path
     * built the object.
     */
    public EmergencyContact(JSONObject json) {
        emergencyContactId = json.optString("EmergencyContactId");
        emergencyContactName = json.optString("EmergencyContactName");
        emergencyContactPhone = json.optString("EmergencyContactPhone");
        emergencyContactRelation = json.optString("EmergencyContactRelation");
    }

    public String getEmergencyContactId() {
        return emergencyContactId;
    }

    public void setEmergencyContactId(String emergencyContactId) {
        this.emergencyContactId = emergencyContactId;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public String getEmergencyContactRelation() {
        return emergencyContactRelation;
    }

    public void setEmergencyContactRelation(String emergencyContactRelation) {
        this.emergencyContactRelation = emergencyContactRelation;
    }
}
