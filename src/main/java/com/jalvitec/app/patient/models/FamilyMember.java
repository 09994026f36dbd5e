/*
 * Represents a linked family member read from JSON, either by Gson via the annotated keys or by
 * the JSONObject constructor. It has no setters, so its fields are fixed once built. getFullName
 * falls back to composing a name when the server sends none.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Another patient linked to this one as family. A link stays pending until the other patient
 * approves it.
 */
public class FamilyMember implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("CreatedDate") private String createdDate;
    @SerializedName("Title") private String title;
    @SerializedName("FirstName") private String firstName;
    @SerializedName("LastName") private String lastName;
    @SerializedName("FullName") private String fullName;
    @SerializedName("Email") private String email;
    @SerializedName("IdentityNumber") private String identityNumber;
    @SerializedName("MRNumber") private String mrNumber;
    @SerializedName("RelationShip") private String relationShip;
    /**
     * A primitive, so when IsApproved is absent it reads as false and the member counts as not yet
     * approved.
     */
    @SerializedName("IsApproved") private boolean isApproved;

    public FamilyMember() {
    }

    /**
     * Every string uses optString, giving "" for a missing key; a Gson-built instance leaves those
     * same fields null, which getFullName handles.
     */
    public FamilyMember(JSONObject json) {
        id = json.optString("Id");
        createdDate = json.optString("CreatedDate");
        title = json.optString("Title");
        firstName = json.optString("FirstName");
        lastName = json.optString("LastName");
        fullName = json.optString("FullName");
        email = json.optString("Email");
        identityNumber = json.optString("IdentityNumber");
        mrNumber = json.optString("MRNumber");
        relationShip = json.optString("RelationShip");
        isApproved = json.optBoolean("IsApproved");
    }

    public String getId() {
        return id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** The server's full name, else first and last name joined. */
    public String getFullName() {
        // An empty server name is treated like a missing one and falls through to the join below.
        if (fullName != null && !fullName.isEmpty()) return fullName;
        // Null parts count as empty, and trim drops the stray space: first "Ann" with a null last
        // name gives "Ann", and both null gives "".
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    public String getEmail() {
        return email;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getMrNumber() {
        return mrNumber;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public boolean isApproved() {
        return isApproved;
    }
}
