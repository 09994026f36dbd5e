package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One sub-speciality of a doctor's speciality: an entry of the static speciality list (id and
 * title).
 */
public class SubSpeciality {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    public SubSpeciality(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Missing keys read as "". Only this constructor guarantees non-null fields; the other stores
     * what it is given.
     */
    public SubSpeciality(JSONObject json) {
        this(json.optString("Id", ""), json.optString("Name", ""));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
