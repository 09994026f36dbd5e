package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

/**
 * Class for request data only. takes the id of a patient
 */
public class PatientIdInput {

    /**
     * The field is serialised under "PatientId" whatever the Java field name is.
     */
    @SerializedName("PatientId")
    String patinetId;

    public PatientIdInput(String patinetId) {
        this.patinetId = patinetId;
    }
}
