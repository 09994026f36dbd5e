/*
 * Describes one hospital stay with getters and setters for all seven fields. Gson fills it through
 * the annotated keys, and the JSONObject constructor reads the same keys, so the two must be
 * changed together.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A past hospital stay of the patient: where, why and when.
 */
public class Hospitalization implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("HospitalName") private String hospitalName;
    @SerializedName("Phone") private String phone;
    @SerializedName("Address") private String address;
    @SerializedName("Reason") private String reason;
    /**
     * The year is kept as text and never parsed, so "" or a non-numeric value is stored unchanged.
     */
    @SerializedName("Year") private String year;
    @SerializedName("Notes") private String notes;

    public Hospitalization() {
    }

    /**
     * optString returns "" for each missing key, whereas a Gson-built stay keeps null for it.
     */
    public Hospitalization(JSONObject json) {
        id = json.optString("Id");
        hospitalName = json.optString("HospitalName");
        phone = json.optString("Phone");
        address = json.optString("Address");
        reason = json.optString("Reason");
        year = json.optString("Year");
        notes = json.optString("Notes");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
