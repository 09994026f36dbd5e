package com.jalvitec.app.doctor.models;

import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A booked appointment of the doctor that is over, as getArchivedAppointments gives it: the
 * booking ("Id") of a slot with its patient, and what became of it ("Action", e.g. "Completed").
 */
public class ArchivedAppointment extends Appointment {
    private String bookedAppointmentId;
    private String patientFullName;
    private String reason;
    private String action;
    private String completedOn;

    /**
     * Reads "Id", "AppointmentId", "StartTimeStamp", "EndTimeStamp" (server date-times), "Type",
     * "PhysicalLocation", "Notes", "Reason", "PatientFullName", "Action" and "CompletedOn".
     */
    public ArchivedAppointment(JSONObject json) {
        // "Id" is the booking, which is kept apart from "AppointmentId", the slot it booked.
        bookedAppointmentId = json.optString("Id");
        // A missing slot id reads as 0.
        appointmentId = json.optInt("AppointmentId", 0);
        startTimeStamp = GenericUtils.getTimeDateInLong(json.optString("StartTimeStamp", ""));
        endTimeStamp = GenericUtils.getTimeDateInLong(json.optString("EndTimeStamp", ""));
        // Any type other than "Tele" (ignoring case), including a missing one, counts as an office
        // visit.
        type = json.optString("Type", "").equalsIgnoreCase("Tele") ? Constants.AppointmentType.Tele : Constants.AppointmentType.OFFICE;
        physicalLocation = json.optString("PhysicalLocation", "");
        notes = json.optString("Notes", "");
        reason = json.optString("Reason", "");
        patientFullName = json.optString("PatientFullName", "");
        action = json.optString("Action", "");
        // Converted to display form here, so getCompletedOn never returns the raw server text.
        completedOn = GenericUtils.getDateFromISOFormat(json.optString("CompletedOn", ""));
    }

    /** The appointments under "ArchivedAppointments" of a getArchivedAppointments reply. */
    public static List<ArchivedAppointment> getBookedAppointments(RetrofitJSONResponse response) {
        List<ArchivedAppointment> appointments = new ArrayList<>();
        JSONArray array = response.optJSONArray("ArchivedAppointments");
        // A reply without the array gives an empty list, never null.
        if (array == null) return appointments;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (json != null) appointments.add(new ArchivedAppointment(json));
        }
        return appointments;
    }

    /** The booking's id, which undoCompleteAppointment takes. */
    public String getBookedAppintmentId() {
        return bookedAppointmentId;
    }

    public String getPatientFullName() {
        return patientFullName;
    }

    public String getReason() {
        return reason;
    }

    /** What became of the appointment, e.g. "Completed". */
    public String getAction() {
        return action;
    }

    /** The day it was completed, e.g. "01 May 2020"; "" when not known. */
    public String getCompletedOn() {
        return completedOn;
    }
}
