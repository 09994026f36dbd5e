package com.jalvitec.app.common.models;

/**
 * The last doctor search that succeeded: the doctor's name, and the day and time window in the
 * server's forms ("yyyy-MM-dd", "HH:mm:ss"), each "" when not given.
 */
public class DoctorSearchFilter {
    private final String doctorName;
    private final String appointmentDate;
    private final String startTime;
    private final String endTime;

    /**
     * Nothing here turns null into "", so callers pass "" for each part not given. The fields are
     * final, so a new search needs a new object.
     */
    public DoctorSearchFilter(String doctorName, String appointmentDate, String startTime, String endTime) {
        this.doctorName = doctorName;
        this.appointmentDate = appointmentDate;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
