/*
 * Gson writes this as the request JSON, with PatientId, DoctorId and AppointmentId as numbers.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the doctor's notes of one patient's appointment.
 */
public class GetDoctorNotesInput {

    @SerializedName("PatientId")
    int patientId;
    @SerializedName("DoctorId")
    int doctorId;
    @SerializedName("AppointmentId")
    int appointmentId;

    /**
     * The ids are primitive ints, so all three are always sent and none can be left out.
     */
    public GetDoctorNotesInput(int patientId, int doctorId, int appointmentId) {
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.appointmentId = appointmentId;
    }
}
