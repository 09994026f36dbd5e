/*
 * Holds one allergy record. It is filled either by Gson through the SerializedName keys or from an
 * org.json object using the same keys, and it is Serializable so Java serialization can write it.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of a patient's allergy history: what the patient reacts to, how, and notes.
 */
public class Allergy implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("AllergyTo") private String allergyTo;
    @SerializedName("Reaction") private String reaction;
    @SerializedName("Notes") private String notes;

    /**
     * Allows building an empty record and filling it through setters.
     */
    public Allergy() {
    }

    public Allergy(JSONObject json) {
        // optString with no fallback yields an empty string for a missing key, so fields parsed
        // here are never null.
        id = json.optString("Id");
        allergyTo = json.optString("AllergyTo");
        reaction = json.optString("Reaction");
        notes = json.optString("Notes");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAllergyTo() {
        return allergyTo;
    }

    public void setAllergyTo(String allergyTo) {
        this.allergyTo = allergyTo;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
