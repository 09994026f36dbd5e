package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * An insurance the doctor accepts.
 * The JSON keys are the same both ways: Gson writes the @SerializedName keys when the item is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class AcceptedInsurance extends OverviewItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    public AcceptedInsurance() {
    }

    public AcceptedInsurance(JSONObject json) {
        id = json.optString("Id", "");
        name = json.optString("Name", "");
    }

    @Override
    public String getDisplayTitle() {
        // The no-arg constructor leaves name null until setName, so null is shown as "".
        return orEmpty(name);
    }

    @Override
    public String getDisplayDetail() {
        // An insurance has only a name; the detail and duration rows stay empty.
        return "";
    }

    @Override
    public String getDisplayDuration() {
        return "";
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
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
