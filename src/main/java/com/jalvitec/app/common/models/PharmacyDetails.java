/*
 * Carries a prescription's medication, dosing, date and id fields under the same JSON keys that
 * PatientPrescriptionResponse uses, as a plain Serializable bean with one getter and setter per
 * field. Unlike that class, the ids here are Integer. The start and stop dates come back exactly
 * as stored, with no trimming of a time part and no empty-string default for null.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor; every field is null until set, and no setter
 * checks the value it is given.
 */
public class PharmacyDetails implements Serializable {

    @SerializedName("DoctorProfileId")
    private Integer doctorProfileId;
    @SerializedName("Frequency")
    private String frequency;
    @SerializedName("VisitId")
    private Integer visitId;
    @SerializedName("Unit")
    private String unit;
    @SerializedName("Medication")
    private String medication;
    @SerializedName("MedicationComments")
    private String medicationComments;
    @SerializedName("EncounterComments")
    private String encounterComments;
    @SerializedName("Dose")
    private String dose;
    /**
     * Dates are plain strings, and no format is enforced here.
     */
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("PatientProfileId")
    private Integer patientProfileId;
    @SerializedName("CreatedBy")
    private Integer createdBy;
    @SerializedName("StopDate")
    private String stopDate;
    /**
     * As Integer, an id stays null when its key is missing, so an absent id is not mistaken for 0.
     */
    @SerializedName("PharmacyId")
    private Integer pharmacyId;

    public Integer getPatientProfileId() {
        return patientProfileId;
    }

    public void setPatientProfileId(Integer patientProfileId) {
        this.patientProfileId = patientProfileId;
    }

    public Integer getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(Integer pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public Integer getDoctorProfileId() {
        return doctorProfileId;
    }

    public void setDoctorProfileId(Integer doctorProfileId) {
        this.doctorProfileId = doctorProfileId;
    }

    public Integer getVisitId() {
        return visitId;
    }

    public void setVisitId(Integer visitId) {
        this.visitId = visitId;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMedicationComments() {
        return medicationComments;
    }

    public void setMedicationComments(String medicationComments) {
        this.medicationComments = medicationComments;
    }

    public String getEncounterComments() {
        return encounterComments;
    }

    public void setEncounterComments(String encounterComments) {
        this.encounterComments = encounterComments;
    }

    /**
     * Returns the raw string as set or parsed, possibly null or still carrying a time part.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }


}
