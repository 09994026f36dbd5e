package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

/**
 * Class for request data only. takes the appointment id and notes
 */
public class MarkDiagnosticCompleteRequest {

    /**
     * Both fields lack Expose, so they are serialised only by a Gson that does not require it.
     */
    @SerializedName("AppointmentId")
    String appointmentId;
    @SerializedName("Note")
    String note;

    public MarkDiagnosticCompleteRequest(String appointmentId, String note) {
        this.appointmentId = appointmentId;
        this.note = note;
    }
}
