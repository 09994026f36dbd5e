/*
 * Request body for referring a patient, built once through the constructor from the diagnosis,
 * referral target, appointment, doctor, video chat and speciality details. Gson serializes it
 * under the capitalized keys shown. Getters and setters cover most fields; referToUserId is the
 * exception, filled only by its setter after construction.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientReferralInput {

    /**
     * Parameter order differs from the field order below, so callers must match this signature.
     * The int specialityId is boxed into the Integer field and therefore never starts out null.
     */
    public PatientReferralInput(String diagnosisList, String referTo, String appointmentId, Integer patientId, String referralLetterNote, String speciality, String patientCondition, String patientDuration, Integer doctorId, Integer currentVideoChatId, int specialityId) {
        super();
        this.diagnosisList = diagnosisList;
        this.referTo = referTo;
        this.appointmentId = appointmentId;
        this.patientId = patientId;
        this.referralLetterNote = referralLetterNote;
        this.speciality = speciality;
        this.patientCondition = patientCondition;
        this.patientDuration = patientDuration;
        this.doctorId = doctorId;
        this.currentVideoChatId = currentVideoChatId;
        this.specialityId = specialityId;

    }

    /**
     * The null initializer is always replaced, because the constructor assigns this field from its
     * first argument.
     */
    @SerializedName("DiagnosisList")
    @Expose
    private String diagnosisList = null;
    @SerializedName("ReferTo")
    @Expose
    private String referTo;
    @SerializedName("Speciality")
    @Expose
    private String speciality;
    @SerializedName("AppointmentId")
    @Expose
    private String appointmentId;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("ReferralLetterNote")
    @Expose
    private String referralLetterNote;
    @SerializedName("SpecialityId")
    private Integer specialityId;
    @SerializedName("PatientCondition")
    @Expose
    private String patientCondition;
    /**
     * Stored as patientDuration but sent under the key Duration.
     */
    @SerializedName("Duration")
    @Expose
    private String patientDuration;
    @SerializedName("DoctorId")
    @Expose
    private Integer doctorId;
    /**
     * Left null when the caller passes null, and Gson by default omits null fields from the JSON.
     */
    @SerializedName("CurrentVideoChatId")
    @Expose
    private Integer currentVideoChatId;
    /** The home-health or hospital user the patient is referred to. */
    @SerializedName("ReferToUserId")
    @Expose
    private Integer referToUserId;

    public String getDiagnosisList() {
        return diagnosisList;
    }

    public void setDiagnosisList(String diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public String getReferTo() {
        return referTo;
    }

    public void setReferTo(String referTo) {
        this.referTo = referTo;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getReferralLetterNote() {
        return referralLetterNote;
    }

    public void setReferralLetterNote(String referralLetterNote) {
        this.referralLetterNote = referralLetterNote;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getPatientCondition() {
        return patientCondition;
    }

    public void setPatientCondition(String patientCondition) {
        this.patientCondition = patientCondition;
    }

    public String getPatientDuration() {
        return patientDuration;
    }

    public void setPatientDuration(String patientDuration) {
        this.patientDuration = patientDuration;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public Integer getCurrentVideoChatId() {
        return currentVideoChatId;
    }

    public void setCurrentVideoChatId(Integer currentVideoChatId) {
        this.currentVideoChatId = currentVideoChatId;
    }

    /**
     * The only way to set referToUserId; without this call it stays null and, under Gson's default
     * settings, the ReferToUserId key is omitted. No getter exists for it.
     */
    public void setReferToUserId(Integer referToUserId) {
        this.referToUserId = referToUserId;
    }

}
