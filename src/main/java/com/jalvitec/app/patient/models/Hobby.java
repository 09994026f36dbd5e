/*
 * Stores one hobby as an id and a name, filled by Gson from the annotated keys or by the
 * JSONObject constructor.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One of a patient's hobbies, part of the social history.
 */
public class Hobby implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Name") private String name;

    public Hobby() {
    }

    /**
     * Missing keys come back from optString as "", never null.
     */
    public Hobby(JSONObject json) {
        id = json.optString("Id");
        name = json.optString("Name");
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
}
