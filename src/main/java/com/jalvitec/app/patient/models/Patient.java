package com.jalvitec.app.patient.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jalvitec.app.common.utils.GenericUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A patient as a doctor's patient list shows it. The strings are never null ("" when absent),
 * since the list is searched by name, email, MR number and address.
 */
public class Patient implements Serializable {
    private String userId;
    private String loginId;
    private String fullName;
    private String email;
    private String mrNumber;
    private String primaryAddress;
    private String appointmentId;
    private String imageUrl;
    private boolean isCallAllowed;

    /**
     * optString makes each absent key an empty string, which keeps the never-null rule of the
     * class. An MR number sent as a JSON number becomes its digits.
     */
    public Patient(JSONObject json) {
        userId = json.optString("UserId");
        loginId = json.optString("LoginId");
        fullName = json.optString("FullName");
        email = json.optString("Email");
        mrNumber = json.optString("MRNumber");
        primaryAddress = json.optString("PrimaryAddress");
        appointmentId = json.optString("AppointmentId");
        // Only the converted URL is kept; the raw ProfilePicUrl is not stored.
        imageUrl = GenericUtils.getImageUrl(json.optString("ProfilePicUrl"));
        // False when the reply omits IsCallAllowed, so calling stays off unless the server allows
        // it.
        isCallAllowed = json.optBoolean("IsCallAllowed");
    }

    /** The patients of a getPatientList reply, under "Patients". */
    public static List<Patient> getPatientList(JSONObject response) {
        // Always returns a list, empty when Patients is missing. Entries that are not objects are
        // skipped, and the reply order is kept.
        List<Patient> patients = new ArrayList<>();
        JSONArray array = response.optJSONArray("Patients");
        if (array == null) return patients;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) patients.add(new Patient(o));
        }
        return patients;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getMrNumber() {
        return mrNumber;
    }

    public String getPrimaryAddress() {
        return primaryAddress;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Whether the doctor may call this patient now. */
    public boolean isCallAllowed() {
        return isCallAllowed;
    }
}
