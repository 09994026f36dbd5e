package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A test ordered for a patient at an appointment (laboratory or diagnostic), with the result file
 * and the doctor's note once they exist.
 */
public abstract class PatientTestResponse implements OrderListItem {

    /**
     * Protected, so subclasses can build their rows from these fields.
     */
    @SerializedName("PatientId")
    protected String patientId;
    @SerializedName("AppointmentId")
    protected String appointmentId;
    @SerializedName("Test")
    protected String test;
    @SerializedName("LaboratoryName")
    protected String laboratoryName;
    @SerializedName("FileUrl")
    protected String fileUrl;
    @SerializedName("DoctorNote")
    protected String doctorNote;

    public String getTest() {
        return test;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getDoctorNote() {
        return doctorNote;
    }

    /** A result file can be viewed once the lab has attached one. */
    @Override
    public boolean showView() {
        // Null and "" both mean no file yet, and so no View button.
        return fileUrl != null && !fileUrl.isEmpty();
    }
}
