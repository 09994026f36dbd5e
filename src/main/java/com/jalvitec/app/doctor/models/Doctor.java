/*
 * Holds a doctor's profile and the slots that have not started yet, built either from a User or
 * from server JSON, and serves as a suggestion-list item. When fromSearchDoctor is set, the JSON
 * constructor reads different keys for the id, image, login id and speciality. It parses each
 * Appointments entry, runs adjustData on it, and keeps only slots whose start is not already past.
 * The static parsers take the Recommended, Specialists or Available array from a response and send
 * each object entry through parseDoctors. getSpeciality cleans up the speciality text that the
 * constructor builds.
 */
package com.jalvitec.app.doctor.models;

import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.GenericUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds data about a doctor.
 *
 * @see Appointment
 */
public class Doctor implements SuggestionListItem {

    /**
     * Filled only by the JSON constructor, in response order. After the other constructors it
     * stays null until it is set.
     */
    ArrayList<Appointment> appointmentSlots;
    private String userId;
    private String imageUrl;
    private String firstName;
    private String lastName;
    private String speciality;
    private String address;

    private String loginId;
    private String genderId;

    /**
     * Stays 0 when Rating is absent, is "null", or is not a number.
     */
    private double rating = 0;

    /**
     * Epoch milliseconds from GenericUtils.getLocalTimeFromUTC. isCallAllowed checks the device
     * clock against this window.
     */
    private long appointmentStartTimeStamp;
    private long appointmentEndTimeStamp;

    public Doctor() {
    }

    /**
     * Copies identity and location from the User. The slots stay null and the call window stays at
     * zero, so isCallAllowed returns false.
     */
    public Doctor(User user) {
        this.userId = user.getUserId();
        this.imageUrl = user.getImageUrl();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.address = user.getLocation();
    }

    public Doctor(JSONObject doctorJson, boolean fromSearchDoctor) {
        appointmentSlots = new ArrayList<>();
        // Search results carry the id under UserId, and other responses under DoctorId. ImageUrl
        // replaces ProfilePicPath and LoginId replaces DocUserId in the same way below.
        userId = doctorJson.optString("DoctorId", "");

        if (fromSearchDoctor) {
            userId = doctorJson.optString("UserId", "");
        }

        // DoctorName is stored as the first name; lastName is never read from the JSON.
        firstName = doctorJson.optString("DoctorName", "").replace("null", "");
        genderId = doctorJson.optString("GenderId", "").replace("null", "");
        imageUrl = GenericUtils.getImageUrl(doctorJson.optString("ProfilePicPath", "").replace("null", ""));

        if (fromSearchDoctor) {
            imageUrl = GenericUtils.getImageUrl(doctorJson.optString("ImageUrl", "").replace("null", ""));
        }

        address = doctorJson.optString("Address", "").replace("null", "");
        // A missing or "null" rating becomes "0" before parsing, and any other unparsable text
        // falls back to 0 in the catch.
        String ratingStr = doctorJson.optString("Rating", "0").replace("null", "0");
        try {
            rating = Double.parseDouble(ratingStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            rating = 0;
        }

        appointmentStartTimeStamp = GenericUtils.getLocalTimeFromUTC(doctorJson.optString("AppointmentStartTime", ""));
        appointmentEndTimeStamp = GenericUtils.getLocalTimeFromUTC(doctorJson.optString("AppointmentEndTime", ""));
        loginId = doctorJson.optString("DocUserId", "").replace("null", "");

        if (fromSearchDoctor) {
            loginId = doctorJson.optString("LoginId", "").replace("null", "");
        }

        // Each entry's SpecialityName is appended, followed by ", ", onto a field that starts as
        // null, so the text begins with "null". Entries Cardiology and Neurology give
        // "nullCardiology, Neurology, ", which getSpeciality cleans. Entries that are not objects
        // throw and are skipped.
        JSONArray speciality_JSONArray = doctorJson.optJSONArray("Speciality");

        if (speciality_JSONArray != null) {
            for (int i = 0; i < speciality_JSONArray.length(); i++) {
                try {
                    JSONObject jsonObject1 = speciality_JSONArray.getJSONObject(i);

                    if (doctorJson.optString("SpecialityName") != null) {
                        speciality = speciality + "" + jsonObject1.optString("SpecialityName") + ", ";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // For search results, the plain Speciality string replaces anything the loop built.
        if (fromSearchDoctor) {
            speciality = doctorJson.optString("Speciality", "").replace("null", "");
        }


        JSONArray doctorAppointments = doctorJson.optJSONArray("Appointments");

        if (doctorAppointments != null) {
            for (int i = 0; i < doctorAppointments.length(); i++) {
                Appointment appointment = null;

                try {
                    // Slots are always read in search mode, from AppointmentStartTime,
                    // AppointmentEndTime and AppointmentId. adjustData then runs against the
                    // current clock without UTC conversion.
                    appointment = new Appointment(doctorAppointments.getJSONObject(i), true);
                    Date now = new Date();
                    appointment.adjustData(new SimpleDateFormat("EEE, d"), new SimpleDateFormat("hh:mm a"), now, false);

                } catch (JSONException e) {
                    // An entry that is not an object throws here, which leaves appointment null so
                    // the check below skips it.
                    e.printStackTrace();
                }

                // Drops slots whose start is already before now.
                if (appointment != null && !appointment.hasPassed) {
                    appointmentSlots.add(appointment);
                }
            }
        }

    }

    public ArrayList<Appointment> getAppointmentSlots() {
        return appointmentSlots;
    }

    public void setAppointmentSlots(ArrayList<Appointment> appointments) {
        this.appointmentSlots = appointments;
    }

    /**
     * Parse a list of doctors from result of server request.
     *
     * @param responseBody The result of server request
     * @return A list of doctors
     * @see #parseRecommendedDoctors(JSONObject)
     */
    public static List<Doctor> parseRecommendedDoctors(JSONObject responseBody) {
        List<Doctor> doctors = new ArrayList<>();

        // A missing key yields an empty list rather than null. Entries are parsed in non-search
        // mode, as they are in the two methods below.
        JSONArray doctorsJson = responseBody.optJSONArray("Recommended");
        if (doctorsJson != null) {
            doctors.addAll(parseDoctors(doctorsJson, false));
        }

        return doctors;
    }

    /**
     * Parse a list of doctors from result of server request.
     *
     * @param responseBody The result of server request
     * @return A list of doctors
     * @see #parseSpecialistDoctors(JSONObject)
     */
    public static List<Doctor> parseSpecialistDoctors(JSONObject responseBody) {
        List<Doctor> doctors = new ArrayList<>();

        JSONArray doctorsJson = responseBody.optJSONArray("Specialists");
        if (doctorsJson != null) {
            doctors.addAll(parseDoctors(doctorsJson, false));
        }

        return doctors;
    }

    /**
     * Parse a list of doctors from result of server request.
     *
     * @param responseBody The result of server request
     * @return A list of doctors
     * @see #parseAvailableDoctors(JSONObject)
     */
    public static List<Doctor> parseAvailableDoctors(JSONObject responseBody) {
        List<Doctor> doctors = new ArrayList<>();

        JSONArray doctorsJson = responseBody.optJSONArray("Available");
        if (doctorsJson != null) {
            doctors.addAll(parseDoctors(doctorsJson, false));
        }

        return doctors;
    }

    /**
     * Only object entries become doctors, and the list keeps the array's order.
     */
    public static List<Doctor> parseDoctors(JSONArray doctorsJson, boolean fromSearchDoctor) {
        List<Doctor> doctors = new ArrayList<>();

        for (int i = 0; i < doctorsJson.length(); i++) {
            JSONObject doctorJson = doctorsJson.optJSONObject(i);

            if (doctorJson != null) {
                Doctor doctor = new Doctor(doctorJson, fromSearchDoctor);

                doctors.add(doctor);
            }
        }

        return doctors;
    }

    /**
     * Both bounds are exclusive, unlike in Appointment.isItTime: with a window from 100 to 200,
     * clock values of 100 and 200 return false. With the default zero timestamps the method always
     * returns false.
     */
    public boolean isCallAllowed() {
        long currentTimeMillis = new Date().getTime();

        if (appointmentStartTimeStamp < currentTimeMillis && currentTimeMillis < appointmentEndTimeStamp) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null part prints as "null" and is then removed. First name "Ann" with no last name gives
     * "Ann " with a trailing space.
     */
    public String getFullName() {
        return (firstName + " " + lastName).replace("null", "");
    }

    public String getGenderId() {
        return genderId == null ? "" : genderId.replace("null", "");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Cleans the stored text in place and returns it. A null field gives an empty string.
     */
    public String getSpeciality() {
        if (speciality == null) {
            return "";
        }

        // Strips a final comma and the whitespace around it, so "nullCardiology, Neurology, "
        // becomes "nullCardiology, Neurology".
        speciality = speciality.replaceAll("\\s*,\\s*$", "");

        if (speciality.length() >= 3) {
            String retVal = speciality.substring(0, speciality.length() - 3);

            if (retVal == " ") {
                retVal = "" + speciality.substring(0, speciality.length() - 3);
                speciality = retVal;
            }
        }

        // Removes the "null" prefix left by the parsing loop, which gives "Cardiology, Neurology"
        // for the example above.
        if (speciality.contains("null")) {
            speciality = speciality.replaceAll("null", "");
        }

        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public long getAppointmentStartTimeStamp() {
        return appointmentStartTimeStamp;
    }

    public void setAppointmentStartTimeStamp(long appointmentStartTimeStamp) {
        this.appointmentStartTimeStamp = appointmentStartTimeStamp;
    }

    public long getAppointmentEndTimeStamp() {
        return appointmentEndTimeStamp;
    }

    public void setAppointmentEndTimeStamp(long appointmentEndTimeStamp) {
        this.appointmentEndTimeStamp = appointmentEndTimeStamp;
    }

    /**
     * Suggestion lists show the full name, including any trailing space.
     */
    @Override
    public String getSuggestionText() {
        return getFullName();
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

}
