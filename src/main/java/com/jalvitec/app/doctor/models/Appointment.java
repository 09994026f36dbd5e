/*
 * Models an appointment slot parsed from server JSON, and derives display text and time-window
 * flags from it. The two JSON constructors fill the id, the millisecond start and end timestamps,
 * the type, the location and the notes. The static parse methods send each object entry of a
 * JSONArray through one of those constructors. adjustData must run before the formatted getters,
 * getStartDate, getEndDate, hasPassed, the day flags, isSameMonth or isSameDay are used, because
 * it is the only method here that sets their fields. isOverlaped, checkPastAvailable and isItTime
 * compare the raw timestamps directly.
 */
package com.jalvitec.app.doctor.models;

import com.jalvitec.app.patient.models.Attachment;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class Appointment implements Serializable {
    /**
     * These day-bucket flags are written by adjustData and stay false until it runs.
     * isAfterTenDays is only ever set to true and is never cleared.
     */
    public boolean isToday = false;
    public boolean isWithInTenDays = false;
    public boolean isAfterTenDays = false;
    String patientId;
    /**
     * This stays null after the no-argument and int-flag constructors, which makes isBooked return
     * false.
     */
    Boolean isCompleted;

    ArrayList<Attachment> attachmentsImages;
    ArrayList<Attachment> attachmentsDocuments;
    protected int appointmentId;
    /**
     * Milliseconds since the epoch, as returned by GenericUtils.getTimeDateInLong. adjustData
     * converts them from UTC only when its last argument asks for it.
     */
    protected long startTimeStamp;
    protected long endTimeStamp;
    protected Constants.AppointmentType type;
    protected String physicalLocation;
    protected String formattedTime;
    protected String formattedDate;
    public Date startDate;
    public Date endDate;
    public boolean hasPassed;
    /**
     * Holds the text before the first hyphen of formattedTime and is set by adjustData.
     */
    private String formattedStartTime;
    /**
     * The notes
     */
    protected String notes;
    /**
     * The doctor id
     */
    protected int doctorId;
    /**
     * The raw AppointmentDate string, which only the boolean constructor fills.
     */
    public String appointmentDate;

    public Appointment() {
    }

    /**
     * Reads Id, StartTimeStamp, EndTimeStamp, Type, PhysicalLocation and Notes, and leaves the
     * patient, completion and doctor fields unset. Any Type other than Tele, ignoring case,
     * becomes OFFICE, and so does a missing Type.
     */
    public Appointment(JSONObject appointmentJson, int flag) {
        appointmentId = appointmentJson.optInt("Id", 0);
        startTimeStamp = GenericUtils.getTimeDateInLong(appointmentJson.optString("StartTimeStamp", ""));
        endTimeStamp = GenericUtils.getTimeDateInLong(appointmentJson.optString("EndTimeStamp", ""));
        type = appointmentJson.optString("Type", "").equalsIgnoreCase("Tele") ? Constants.AppointmentType.Tele : Constants.AppointmentType.OFFICE;
        physicalLocation = appointmentJson.optString("PhysicalLocation", "");
        notes = appointmentJson.optString("Notes", "");
    }

    /**
     * Reads the general keys first. When fromSearchDoctor is set, it then replaces the timestamps
     * and the id from AppointmentStartTime, AppointmentEndTime and AppointmentId. In that mode a
     * missing AppointmentId yields 0 even when Id was present.
     */
    public Appointment(JSONObject appointmentJson, boolean fromSearchDoctor) {
        appointmentId = appointmentJson.optInt("Id", 0);
        doctorId = appointmentJson.optInt("doctorId", 0);
        appointmentDate = appointmentJson.optString("AppointmentDate");
        // The null fallback keeps an absent PatientId as null for isBooked.
        patientId = appointmentJson.optString("PatientId", null);
        isCompleted = appointmentJson.optBoolean("IsCompleted", false);
        startTimeStamp = GenericUtils.getTimeDateInLong(appointmentJson.optString("StartTimeStamp", ""));
        endTimeStamp = GenericUtils.getTimeDateInLong(appointmentJson.optString("EndTimeStamp", ""));
        if (fromSearchDoctor) {
            startTimeStamp = GenericUtils.getTimeDateInLong(appointmentJson.optString("AppointmentStartTime", ""));
            endTimeStamp = GenericUtils.getTimeDateInLong(appointmentJson.optString("AppointmentEndTime", ""));
            appointmentId = appointmentJson.optInt("AppointmentId", 0);
        }
        type = appointmentJson.optString("Type", "").equalsIgnoreCase("Tele") ? Constants.AppointmentType.Tele : Constants.AppointmentType.OFFICE;
        physicalLocation = appointmentJson.optString("PhysicalLocation", "");
        notes = appointmentJson.optString("Notes", "");
    }

    public ArrayList<Attachment> getAttachmentsImages() {
        return attachmentsImages;
    }

    public void setAttachmentsImages(ArrayList<Attachment> attachmentsImages) {
        this.attachmentsImages = attachmentsImages;
    }

    public ArrayList<Attachment> getAttachmentsDocuments() {
        return attachmentsDocuments;
    }

    public void setAttachmentsDocuments(ArrayList<Attachment> attachmentsDocuments) {
        this.attachmentsDocuments = attachmentsDocuments;
    }

    /**
     * Booked means a patient is attached and the slot is not completed. A PatientId that is null
     * or the literal text "null" returns false, and so does an isCompleted that is null or true.
     */
    public boolean isBooked() {
        if (patientId != null && !patientId.equals("null") && isCompleted != null && !isCompleted) {
            return true;
        }
        return false;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns true when val1 or val2 falls strictly inside this slot's start and end. With start
     * 100 and end 200, a val1 of 150 gives true. A val1 of 100 or a val2 of 200 gives false,
     * because both bounds are exclusive.
     */
    public boolean isOverlaped(long val1, long val2) {
        if (endTimeStamp > val1 && startTimeStamp < val1) {
            return true;
        } else if (endTimeStamp > val2 && startTimeStamp < val2) {
            return true;
        }
        return false;
    }

    /**
     * Parse a list of appointments from result of server request.
     *
     * @param appointmentsJson The result of server request
     * @return A list of appointments
     */
    public static List<Appointment> parseAddNewAppointmentsResponse(JSONArray appointmentsJson) {
        // Entries that are not JSON objects are skipped, so the list can be shorter than the
        // array. An empty array gives an empty list.
        List<Appointment> appointments = new ArrayList<>();
        for (int i = 0; i < appointmentsJson.length(); i++) {
            JSONObject appointmentJson = appointmentsJson.optJSONObject(i);
            if (appointmentJson != null) {
                // The int-flag constructor reads only the base fields.
                Appointment appointment = new Appointment(appointmentJson, 0);

                appointments.add(appointment);
            }
        }

        return appointments;
    }

    /**
     * Parse a list of appointments from result of server request.
     *
     * @param appointmentsJson The result of server request
     * @return A list of appointments
     */
    public static List<Appointment> parseAppointments(JSONArray appointmentsJson, boolean fromSearchDoctor) {
        List<Appointment> appointments = new ArrayList<>();
        for (int i = 0; i < appointmentsJson.length(); i++) {
            JSONObject appointmentJson = appointmentsJson.optJSONObject(i);
            if (appointmentJson != null) {
                // fromSearchDoctor chooses which timestamp and id keys each entry is read from.
                Appointment appointment = new Appointment(appointmentJson, fromSearchDoctor);

                appointments.add(appointment);
            }
        }

        return appointments;
    }

    public void adjustData(SimpleDateFormat dateFormat, SimpleDateFormat timeFormat, Date dateNow, boolean shouldConvertDateFromUTC) {
        // formattedDate always uses this fixed pattern with the default locale.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("EEEE, dd/MM/yyyy");

        // Without conversion, the timestamps are used as plain epoch milliseconds. With
        // conversion, DateTimeUtils.getLocalDateFromUTC builds both dates.
        if (shouldConvertDateFromUTC == false) {
            startDate = new Date(this.startTimeStamp);
            endDate = new Date(this.endTimeStamp);
        } else {
            startDate = DateTimeUtils.getLocalDateFromUTC(this.startTimeStamp);
            endDate = DateTimeUtils.getLocalDateFromUTC(this.endTimeStamp);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        formattedDate = dateFormat2.format(startDate);

        // With timeFormat "hh:mm a", a slot from 09:30 to 10:00 gives "09:30 AM - 10:00 AM".
        formattedTime = timeFormat.format(startDate) + " - " + timeFormat.format(endDate);

        try {
            // Keeps the text before the first hyphen, including its trailing space, so the example
            // above yields "09:30 AM ". A time pattern that itself prints a hyphen would cut the
            // text earlier.
            formattedStartTime = formattedTime.split("-")[0];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            formattedStartTime = formattedTime;
        }

        // isToday is true when the slot is still to come and starts on dateNow's calendar day.
        if (dateNow.compareTo(startDate) > 0) {
            hasPassed = true;

        } else {
            hasPassed = false;

            Calendar today = Calendar.getInstance();
            today.setTime(dateNow);
            // The calendar fields for both dateNow and startDate come from the default time zone.
            isToday = isSameDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }

        if (!isToday) {
            // DAYS.convert truncates toward zero. A start 10 days and 23 hours ahead counts as 10
            // and sets the flag, while 11 days ahead does not. A past start gives zero or less, so
            // it also sets the flag.
            long diff = startDate.getTime() - dateNow.getTime();
            isWithInTenDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) <= 10;
        }

        // A today slot skips the block above, so on a fresh object isWithInTenDays stays false and
        // isAfterTenDays is set too. The flags are therefore not mutually exclusive.
        if (!isWithInTenDays) {
            isAfterTenDays = true;
        }
    }

    public String getFormattedStartTime() {
        return formattedStartTime;
    }

    /**
     * month is the zero-based Calendar.MONTH value, so January is 0. startDate must already be
     * set, normally by adjustData.
     */
    public boolean isSameMonth(int year, int month) {
        Calendar c2 = Calendar.getInstance();
        c2.setTime(startDate);

        return (year == c2.get(Calendar.YEAR) && month == c2.get(Calendar.MONTH));
    }

    /**
     * Follows the same rule as isSameMonth, with day as the one-based day of the month.
     */
    public boolean isSameDay(int year, int month, int day) {
        Calendar c2 = Calendar.getInstance();
        c2.setTime(startDate);

        return (year == c2.get(Calendar.YEAR) && month == c2.get(Calendar.MONTH) && day == c2.get(Calendar.DAY_OF_MONTH));
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public Constants.AppointmentType getType() {
        return type;
    }

    public String getPhysicalLocation() {
        return physicalLocation;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public boolean hasPassed() {
        return hasPassed;
    }

    /**
     * Compares the raw startTimeStamp with the device clock. A slot whose start has passed returns
     * true even while it is still running.
     */
    public boolean checkPastAvailable() {
        Date date = new Date();
        if (startTimeStamp < date.getTime()) {
            //PAST APPOINTMENT
            return true;
        }

        return false;

    }

    /**
     * Both bounds are inclusive: with start 100 and end 200, clock values of 100 and 200 both
     * return true.
     */
    public boolean isItTime() {
        Date date = new Date();
        long currentTime = date.getTime();

        if (startTimeStamp < currentTime || startTimeStamp == currentTime) {
            if (endTimeStamp > currentTime || endTimeStamp == currentTime) {
                return true;
            }
        }

        return false;

    }
}
