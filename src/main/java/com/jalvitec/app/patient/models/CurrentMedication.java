/*
 * Carries one medication entry, loaded by Gson through the SerializedName keys or from an org.json
 * object with the same keys. MedicalHistoryFragment builds a row title from name and strength,
 * lists dose, frequency, reason and prescriber in the details, and derives pharmacy rows from
 * pharmacyName.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A medication the patient currently takes, with who prescribed it and where it is dispensed.
 */
public class CurrentMedication implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Name") private String name;
    @SerializedName("Reason") private String reason;
    @SerializedName("Dose") private String dose;
    @SerializedName("Frequency") private String frequency;
    /**
     * A primitive, so a missing AsNeeded key leaves false on both loading paths.
     */
    @SerializedName("AsNeeded") private boolean asNeeded;
    @SerializedName("DoctorName") private String doctorName;
    @SerializedName("DoctorPhone") private String doctorPhone;
    /**
     * Pharmacies have no record of their own. The medical history list makes one pharmacy row per
     * distinct non-empty name found here, showing the number from the first medication that names
     * it.
     */
    @SerializedName("PharmacyName") private String pharmacyName;
    @SerializedName("PharmacyNumber") private String pharmacyNumber;
    @SerializedName("Notes") private String notes;
    /**
     * Shown after the name in the row title, so name Metformin with strength 500 mg reads
     * "Metformin 500 mg".
     */
    @SerializedName("Strength") private String strength;
    /** A past medication rather than a current one (DummyCreator); kept on the device only. */
    private transient boolean past;

    public CurrentMedication() {
    }

    /**
     * Sets only the flag. Every string stays null and asNeeded stays false until setters run.
     * Being transient, the flag is skipped by both Gson and Java serialization, so a copy read
     * back has it false.
     */
    public CurrentMedication(boolean past) {
        this.past = past;
    }

    /**
     * The past flag is not read from JSON, so objects built here have it false. Missing string
     * keys become empty strings, and a missing AsNeeded becomes false.
     */
    public CurrentMedication(JSONObject json) {
        id = json.optString("Id");
        name = json.optString("Name");
        reason = json.optString("Reason");
        dose = json.optString("Dose");
        frequency = json.optString("Frequency");
        asNeeded = json.optBoolean("AsNeeded");
        doctorName = json.optString("DoctorName");
        doctorPhone = json.optString("DoctorPhone");
        pharmacyName = json.optString("PharmacyName");
        pharmacyNumber = json.optString("PharmacyNumber");
        notes = json.optString("Notes");
        strength = json.optString("Strength");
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public boolean getAsNeeded() {
        return asNeeded;
    }

    public void setAsNeeded(boolean asNeeded) {
        this.asNeeded = asNeeded;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPhone() {
        return doctorPhone;
    }

    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getPharmacyNumber() {
        return pharmacyNumber;
    }

    public void setPharmacyNumber(String pharmacyNumber) {
        this.pharmacyNumber = pharmacyNumber;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }
}
