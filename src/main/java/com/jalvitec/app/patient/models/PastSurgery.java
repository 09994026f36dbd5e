package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A surgery in the patient's history.
 */
public class PastSurgery implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Disease") private String disease;
    @SerializedName("Type") private String type;
    @SerializedName("SurgeonName") private String surgeonName;
    /**
     * Year is text. A numeric year in the reply becomes its digits, and a missing one becomes an
     * empty string.
     */
    @SerializedName("Year") private String year;
    @SerializedName("Notes") private String notes;

    public PastSurgery() {
    }

    /**
     * Disease here is a plain string, not a Disease object, so it is not linked to the past
     * medical history entries.
     */
    public PastSurgery(JSONObject json) {
        id = json.optString("Id");
        disease = json.optString("Disease");
        type = json.optString("Type");
        surgeonName = json.optString("SurgeonName");
        year = json.optString("Year");
        notes = json.optString("Notes");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSurgeonName() {
        return surgeonName;
    }

    public void setSurgeonName(String surgeonName) {
        this.surgeonName = surgeonName;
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
