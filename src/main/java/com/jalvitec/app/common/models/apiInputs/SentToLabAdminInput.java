/*
 * Request body naming a patient visit, a patient and a doctor login as boxed Integers, filled
 * through setters after the implicit no-argument constructor. Any id not set stays null, which
 * Gson leaves out of its JSON by default. Expose matters only to a Gson instance built to skip
 * fields that lack it.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SentToLabAdminInput implements Serializable{
    @SerializedName("PatientVisitId")
    @Expose
    private Integer patientVisitId;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("DoctorLoginId")
    @Expose
    private Integer doctorLoginId;

    public Integer getPatientVisitId() {
        return patientVisitId;
    }

    public void setPatientVisitId(Integer patientVisitId) {
        this.patientVisitId = patientVisitId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Integer getDoctorLoginId() {
        return doctorLoginId;
    }

    public void setDoctorLoginId(Integer doctorLoginId) {
        this.doctorLoginId = doctorLoginId;
    }

}
