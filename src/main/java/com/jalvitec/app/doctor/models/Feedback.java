/*
 * Builds one patient review from a JSON object: the constructor copies each value once, using "",
 * false or 0 for a missing key, and only getters follow, with no setters. getAverageRating
 * combines the eight rating fields, and only the formatted creation date has a getter.
 */
package com.jalvitec.app.doctor.models;

import com.jalvitec.app.common.utils.GenericUtils;

import org.json.JSONObject;

/**
 * A patient's review of a doctor: eight ratings (0 to 5), the wait time, whether the patient
 * recommends the doctor, and the reason and comments given.
 */
public class Feedback {
    private String id;
    private String patientId;
    private String patientName;
    private String waitTime;
    private boolean recommended;
    private float easeOfAppointment;
    private float accurateDiagnosis;
    private float followUp;
    private float promptness;
    private float bedsideManner;
    private float medicalKnowledge;
    private float courteousStaff;
    private float spendingTime;
    private String reason;
    private String description;
    private String createdOn;
    private String createdOnFormatted;

    public Feedback(JSONObject json) {
        id = json.optString("Id", "");
        patientId = json.optString("PatientId", "");
        // The name arrives under the key PatientFullName.
        patientName = json.optString("PatientFullName", "");
        waitTime = json.optString("WaitTime", "");
        recommended = json.optBoolean("IsRecommended", false);
        // Each rating is read as a double and narrowed to float; a missing rating counts as 0,
        // which pulls the average down.
        easeOfAppointment = (float) json.optDouble("EaseOfAppointment", 0);
        accurateDiagnosis = (float) json.optDouble("AccurateDiagnosis", 0);
        followUp = (float) json.optDouble("FollowUp", 0);
        promptness = (float) json.optDouble("Promptness", 0);
        bedsideManner = (float) json.optDouble("BedsideManner", 0);
        medicalKnowledge = (float) json.optDouble("MedicalKnowledge", 0);
        courteousStaff = (float) json.optDouble("CourteousStaff", 0);
        spendingTime = (float) json.optDouble("SpendingTimeWithMe", 0);
        reason = json.optString("Reason", "");
        description = json.optString("Description", "");
        createdOn = json.optString("CreatedOn", "");
        // Derived once from the raw ISO string read just before; createdOn itself has no getter.
        createdOnFormatted = GenericUtils.getDateFromISOFormat(createdOn);
    }

    /** The mean of the eight ratings. */
    public float getAverageRating() {
        // Always divides by 8, however many ratings were present; e.g. 5, 5, 4, 4, 3, 3, 5 and 3
        // sum to 32 and give 4.0, and no ratings at all give 0.
        return (easeOfAppointment + accurateDiagnosis + followUp + promptness + bedsideManner
                + medicalKnowledge + courteousStaff + spendingTime) / 8f;
    }

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public float getEaseOfAppointment() {
        return easeOfAppointment;
    }

    public float getAccurateDiagnosis() {
        return accurateDiagnosis;
    }

    public float getFollowUp() {
        return followUp;
    }

    public float getPromptness() {
        return promptness;
    }

    public float getBedsideManner() {
        return bedsideManner;
    }

    public float getMedicalKnowledge() {
        return medicalKnowledge;
    }

    public float getCourteousStaff() {
        return courteousStaff;
    }

    public float getSpendingTime() {
        return spendingTime;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedOnFormatted() {
        return createdOnFormatted;
    }
}
