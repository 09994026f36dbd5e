/*
 * Holds the fields posted to Patient/SavePatientAdditionalInformation. Gson writes each field
 * under its SerializedName key, so the Java field names can change freely but changing a key
 * changes the request.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

/**
 * The details a patient completes after signing up: gender, date of birth, country and the primary
 * address with its map point.
 */
public class SavePatientAdditionalInformationInput {
    @SerializedName("LoginId")
    private int loginId;
    @SerializedName("CountryId")
    private int countryId;
    @SerializedName("Dob")
    private String dob;
    @SerializedName("PrimaryAddress")
    private String primaryAddress;
    @SerializedName("Gender")
    private String gender;
    /**
     * The coordinates are primitive doubles, so Gson always writes them, even as 0.0. A null
     * String field such as Dob is left out of the JSON instead.
     */
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("Latitude")
    private double latitude;

    public SavePatientAdditionalInformationInput(int loginId, int countryId, String dob, String primaryAddress,
                                                 String gender, double longitude, double latitude) {
        this.loginId = loginId;
        this.countryId = countryId;
        this.dob = dob;
        this.primaryAddress = primaryAddress;
        this.gender = gender;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
