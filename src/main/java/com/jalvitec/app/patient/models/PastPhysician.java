package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A physician the patient sees or has seen ("My Physician").
 */
public class PastPhysician implements Serializable {
    /**
     * Gson sets these by their SerializedName keys. Fields the reply omits stay null when an
     * instance is built that way.
     */
    @SerializedName("Id") private String id;
    @SerializedName("Name") private String name;
    @SerializedName("Location") private String location;
    @SerializedName("Hospital") private String hospital;
    /**
     * Stored as received. A numeric value becomes its digits, and nothing here checks the format.
     */
    @SerializedName("Phone") private String phone;
    @SerializedName("Speciality") private String speciality;
    @SerializedName("Notes") private String notes;

    public PastPhysician() {
    }

    /**
     * Same keys as the Gson names. Absent keys give empty strings here, though the setters may
     * still store null.
     */
    public PastPhysician(JSONObject json) {
        id = json.optString("Id");
        name = json.optString("Name");
        location = json.optString("Location");
        hospital = json.optString("Hospital");
        phone = json.optString("Phone");
        speciality = json.optString("Speciality");
        notes = json.optString("Notes");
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
