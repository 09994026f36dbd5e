package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A service a doctor offers, with its price. Gson writes the @SerializedName keys when it is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class Service {
    /**
     * Each key here is also spelled out in the JSON constructor. Change a key in both places, or a
     * sent service will no longer read back into the same field.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Details")
    private String details;
    @SerializedName("Price")
    private double price;

    /**
     * Leaves the text fields null and price 0.
     */
    public Service() {
    }

    public Service(JSONObject json) {
        id = json.optString("Id", "");
        title = json.optString("Title", "");
        details = json.optString("Details", "");
        // A missing or non-numeric price becomes 0, which cannot be told apart from a real price
        // of 0.
        price = json.optDouble("Price", 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
