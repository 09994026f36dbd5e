/*
 * Request body naming a doctor, a patient profile and an appointment as boxed Integers, filled
 * through setters after the implicit no-argument constructor. An id that is never set stays null
 * rather than 0. Gson's default output omits null fields, so the JSON may carry fewer than three
 * keys.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SentToPatientInput implements Serializable {
    @SerializedName("DoctorId")
    @Expose
    private Integer doctorId;
    @SerializedName("PatientProfileId")
    @Expose
    private Integer patientProfileId;
    @SerializedName("AppointmentId")
    @Expose
    private Integer appointmentId;

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public Integer getPatientProfileId() {
        return patientProfileId;
    }

    public void setPatientProfileId(Integer patientProfileId) {
        this.patientProfileId = patientProfileId;
    }

    public Integer getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Integer appointmentId) {
        this.appointmentId = appointmentId;
    }

}
