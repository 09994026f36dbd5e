package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The name and contact details of a person on a corporate subscription: the client who pays, or
 * the patient who is covered.
 */
public class ClientInfo implements Serializable {
    @SerializedName("Prefix")
    private String prefix;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Email")
    private String email;
    @SerializedName("PhoneCode")
    private String phoneCode;
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    /**
     * Every field is set here, but only the email can be read back. The rest leave the object only
     * through Gson or Java serialization.
     */
    public ClientInfo(String prefix, String firstName, String lastName, String email, String phoneCode, String phoneNumber) {
        this.prefix = prefix;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneCode = phoneCode;
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
