/*
 * Carries one family-history entry with getters and setters for all five fields. It is built by
 * Gson from the annotated keys or by the JSONObject constructor, which reads the same keys and
 * turns absent ones into "" instead of null.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A condition that runs in the patient's family: which relative, their age at death if deceased, and
 * notes.
 */
public class FamilyHistory implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Relation") private String relation;
    /**
     * Kept as text and never parsed, so an empty value or any non-numeric text passes through
     * unchanged.
     */
    @SerializedName("DeceasedAge") private String deceasedAge;
    @SerializedName("MedicationCondition") private String medicationCondition;
    @SerializedName("Notes") private String notes;

    public FamilyHistory() {
    }

    public FamilyHistory(JSONObject json) {
        id = json.optString("Id");
        relation = json.optString("Relation");
        deceasedAge = json.optString("DeceasedAge");
        medicationCondition = json.optString("MedicationCondition");
        notes = json.optString("Notes");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getDeceasedAge() {
        return deceasedAge;
    }

    public void setDeceasedAge(String deceasedAge) {
        this.deceasedAge = deceasedAge;
    }

    public String getMedicationCondition() {
        return medicationCondition;
    }

    public void setMedicationCondition(String medicationCondition) {
        this.medicationCondition = medicationCondition;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
