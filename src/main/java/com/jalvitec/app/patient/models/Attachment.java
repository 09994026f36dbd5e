/*
 * Describes one file on the patient's record: its id, display name, location and creation date.
 * Gson loads it through the SerializedName keys, or the JSONObject constructor loads it from the
 * same keys.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A document on the patient's file; Url is a path relative to the server or a full address.
 */
public class Attachment implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Name") private String name;
    @SerializedName("Url") private String url;
    /**
     * Kept as the raw string it arrives as; nothing here parses it into a date.
     */
    @SerializedName("CreatedDate") private String createdDate;

    public Attachment() {
    }

    public Attachment(JSONObject json) {
        // Absent keys become empty strings, never null.
        id = json.optString("Id");
        name = json.optString("Name");
        url = json.optString("Url");
        createdDate = json.optString("CreatedDate");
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
