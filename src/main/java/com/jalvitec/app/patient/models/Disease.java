/*
 * Holds one past-disease entry. It is filled either by Gson, which uses the @SerializedName keys
 * and leaves absent fields null, or by the JSONObject constructor below, which reads the same
 * keys.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of a patient's past medical history: a disease and notes about it.
 */
public class Disease implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Name") private String name;
    @SerializedName("Notes") private String notes;

    public Disease() {
    }

    /**
     * Absent keys become "" here rather than null, so entries built this way never hold null
     * strings.
     */
    public Disease(JSONObject json) {
        id = json.optString("Id");
        name = json.optString("Name");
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
