/*
 * Gson-parsed entry of the HomeHealthUsers list in DoctorNotes. It is Serializable so that it can
 * travel with that object.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home-health worker a patient can be referred to.
 */
public class HomeHealthUsers implements Serializable {

    /**
     * Because UserId is a primitive int, a missing key reads as 0 rather than null.
     */
    @SerializedName("UserId")
    private int userId;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;

    public int getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
