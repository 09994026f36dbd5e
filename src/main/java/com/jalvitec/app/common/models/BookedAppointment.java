package com.jalvitec.app.common.models;

import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.models.Appointment;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An appointment booked between a patient and a doctor, as the schedule gives it: the booking
 * ("Id") of a doctor's slot ("AppointmentId"), with both parties. The slot's times, type, place
 * and notes are the Appointment's.
 */
public class BookedAppointment extends Appointment implements Serializable {
    private String id;
    private String patientId;
    private String patientLoginId;
    private String patientFullName;
    private String patientProfile;
    private String doctorId;
    private String doctorLoginId;
    private String doctorFullName;
    private String doctorProfile;
    private String reason;
    /**
     * This is not read from JSON: it starts false and changes only through
     * setWasAppointmentConnected.
     */
    private boolean wasAppointmentConnected;

    public BookedAppointment() {
    }

    /**
     * Reads "Id", "AppointmentId", "StartTimeStamp", "EndTimeStamp" (server date-times), "Type",
     * "PhysicalLocation", "Notes", "Reason", and for each party "PatientId"/"DoctorId",
     * "PatientLoginId"/"DoctorLoginId", "PatientFullName"/"DoctorFullName" and
     * "PatientProfile"/"DoctorProfile" (picture path).
     */
    public BookedAppointment(JSONObject json) {
        // The optString calls without a fallback turn a missing key into "", not null.
        id = json.optString("Id");
        // A missing AppointmentId becomes 0 instead of throwing.
        appointmentId = json.optInt("AppointmentId", 0);
        // Missing times are passed on as "" rather than skipped.
        startTimeStamp = GenericUtils.getTimeDateInLong(json.optString("StartTimeStamp", ""));
        endTimeStamp = GenericUtils.getTimeDateInLong(json.optString("EndTimeStamp", ""));
        // Only "Tele", in any letter case, gives Tele. Anything else, including a missing or
        // misspelled type, counts as OFFICE.
        type = json.optString("Type", "").equalsIgnoreCase("Tele") ? Constants.AppointmentType.Tele : Constants.AppointmentType.OFFICE;
        physicalLocation = json.optString("PhysicalLocation", "");
        notes = json.optString("Notes", "");
        reason = json.optString("Reason", "");
        patientId = json.optString("PatientId");
        patientLoginId = json.optString("PatientLoginId");
        patientFullName = json.optString("PatientFullName");
        // The path is converted once here, so the profile getters return the URL rather than the
        // raw path.
        patientProfile = GenericUtils.getImageUrl(json.optString("PatientProfile"));
        doctorId = json.optString("DoctorId");
        doctorLoginId = json.optString("DoctorLoginId");
        doctorFullName = json.optString("DoctorFullName");
        doctorProfile = GenericUtils.getImageUrl(json.optString("DoctorProfile"));
    }

    /** The appointments under "Schedule" of a getSchedule reply. */
    public static ArrayList<BookedAppointment> getBookedAppointments(RetrofitJSONResponse response) {
        ArrayList<BookedAppointment> appointments = new ArrayList<>();
        JSONArray array = response.optJSONArray("Schedule");
        // With no "Schedule" array the result is an empty list, never null.
        if (array == null) return appointments;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Entries that are not objects are skipped instead of failing the whole list.
            if (json != null) {
                appointments.add(new BookedAppointment(json));
            }
        }
        return appointments;
    }

    /** The booking's id. */
    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientLoginId() {
        return patientLoginId;
    }

    public String getPatientFullName() {
        return patientFullName;
    }

    /** The patient's picture URL. */
    public String getPatientProfile() {
        return patientProfile;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorLoginId() {
        return doctorLoginId;
    }

    public String getDoctorFullName() {
        return doctorFullName;
    }

    /** The doctor's picture URL. */
    public String getDoctorProfile() {
        return doctorProfile;
    }

    /** The patient's reason for the visit, as given when booking. */
    public String getReason() {
        return reason;
    }

    /** True once the other party joined this appointment's video room on this device. */
    public boolean wasAppointmentConnected() {
        return wasAppointmentConnected;
    }

    public void setWasAppointmentConnected(boolean wasAppointmentConnected) {
        this.wasAppointmentConnected = wasAppointmentConnected;
    }
}
