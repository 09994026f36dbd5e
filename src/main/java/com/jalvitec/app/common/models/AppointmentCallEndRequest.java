package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body telling the server that one party left the video room of a booked appointment.
 */
public class AppointmentCallEndRequest implements Serializable {

    @SerializedName("BookedAppointmentId")
    @Expose
    private long bookedAppointmentId;
    /**
     * Tells the server which party left, so a doctor's exit can be told apart from a patient's.
     */
    @SerializedName("IsDoctor")
    @Expose
    private boolean isDoctor;

    /**
     * The values are set only here; the class has no setters.
     */
    public AppointmentCallEndRequest(long bookedAppointmentId, boolean isDoctor) {
        this.bookedAppointmentId = bookedAppointmentId;
        this.isDoctor = isDoctor;
    }

    public long getBookedAppointmentId() {
        return bookedAppointmentId;
    }

    public boolean isDoctor() {
        return isDoctor;
    }
}
