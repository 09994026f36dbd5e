/*
 * Models one professional reference of a doctor profile, made from a profile JSON object or empty
 * for setters, and turned into display text by the three OverviewItem methods. The name is the
 * title, relation, email and phone make the detail, and the year count makes the duration; fax and
 * address are stored and sent but not shown.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A professional reference.
 * The JSON keys are the same both ways: Gson writes the @SerializedName keys when the item is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class ReferenceDetail extends OverviewItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Relation")
    private String relation;
    /**
     * An int both in JSON and in Java; the constructor reads it with optInt, so a missing key
     * gives 0.
     */
    @SerializedName("Years")
    private int years;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Fax")
    private String fax;
    @SerializedName("Address")
    private String address;

    public ReferenceDetail() {
    }

    public ReferenceDetail(JSONObject json) {
        id = json.optString("Id", "");
        name = json.optString("Name", "");
        relation = json.optString("Relation", "");
        years = json.optInt("Years", 0);
        email = json.optString("Email", "");
        phone = json.optString("Phone", "");
        fax = json.optString("Fax", "");
        address = json.optString("Address", "");
    }

    @Override
    public String getDisplayTitle() {
        return orEmpty(name);
    }

    @Override
    public String getDisplayDetail() {
        // E.g. relation "Colleague", an empty email and phone "123" give "Colleague, 123"; null or
        // empty parts drop out with their separator.
        return joinNonEmpty(relation, email, phone);
    }

    @Override
    public String getDisplayDuration() {
        // Only exactly 1 takes the singular: 1 gives "1 year", 0 (also the value for a missing
        // key) gives "0 years", 3 gives "3 years".
        return years + (years == 1 ? " year" : " years");
    }

    /**
     * Null or empty parts are skipped and ", " goes only between written parts, so all empty gives
     * "".
     */
    private static String joinNonEmpty(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (text.length() > 0) text.append(", ");
            text.append(part);
        }
        return text.toString();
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

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
