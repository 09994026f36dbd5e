/*
 * Holds one insurance policy as an id, a name and a policy number, built by Gson from the
 * annotated keys or by the JSONObject constructor.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An insurance policy held by the patient.
 */
public class Insurance implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Name") private String name;
    /**
     * The policy number is a string, so leading zeros and separators are kept as sent.
     */
    @SerializedName("PolicyNumber") private String policyNumber;

    public Insurance() {
    }

    /**
     * Missing keys become "" through optString.
     */
    public Insurance(JSONObject json) {
        id = json.optString("Id");
        name = json.optString("Name");
        policyNumber = json.optString("PolicyNumber");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }
}
