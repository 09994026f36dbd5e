/*
 * Holds one prescription as Gson reads it from JSON and presents it as a list row through
 * OrderListItem: getHeading gives the medication, and getDescriptionOne to getDescriptionTen give
 * up to ten labelled lines, with null meaning no line. The currentMedication flag is read through
 * getCurrentMedication, which turns null into -1, and it picks the lines. With 0 you get reason,
 * doctor name and number, pharmacy name and number, as-needed and notes lines. Any other value
 * gives unit, start date, stop date and comment lines instead. Dose and frequency appear either
 * way, but with -1 the frequency, unit and comment lines are dropped unless the stop date compares
 * AFTER the current date.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.GenericUtils;

import java.text.ParseException;
import java.util.Objects;

/**
 * Declares no constructor, so only the implicit no-argument one exists; every field stays null
 * until Gson or a setter fills it.
 */
public class PatientPrescriptionResponse implements OrderListItem {
private static final transient long serialVersionUID = 435644729837099166L;
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Medication")
    private String medication;
    @SerializedName("Frequency")
    private String frequency;
    @SerializedName("Dose")
    private String dose;
    @SerializedName("Unit")
    private String unit;
    @SerializedName("MedicationComments")
    private String medicationComments;
    @SerializedName("EncounterComments")
    private String encounterComments;
    @SerializedName("Strength")
    private String strength;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("PatientName")
    private String patientName;
    @SerializedName("DoctorName")
    private String doctorName;
    @SerializedName("DoctorNumber")
    private String doctorNumber;
    @SerializedName("PharmacyName")
    private String pharmacyName;
    @SerializedName("PharmacyNumber")
    private String pharmacyNumber;
    @SerializedName("Reason")
    private String reason;
    @SerializedName("AsNeeded")
    private String asNeeded;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("CreatedBy")
    private Integer createdBy;
    /**
     * Drives the row layout below; kept as Integer so a missing key stays null, which
     * getCurrentMedication reports as -1.
     */
    @SerializedName("CurrentMedication")
    private Integer currentMedication;
    @SerializedName("VisitId")
    private String visitId;
    @SerializedName("PatientProfileId")
    private String patientProfileId;
    @SerializedName("DoctorProfileId")
    private String doctorProfileId;
    @SerializedName("PharmacyId")
    private String pharmacyId;
    /**
     * Kept exactly as sent; only the getters strip a time part.
     */
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("StopDate")
    private String stopDate;
    /**
     * The JSON key ProfilePicPath fills the doctor's picture, while PatientProfilePicPath fills
     * the patient's.
     */
    @SerializedName("ProfilePicPath")
    private String doctorProfilePic;
    @SerializedName("PatientProfilePicPath")
    private String patientProfilePic;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorNumber() {
        return doctorNumber;
    }

    public void setDoctorNumber(String doctorNumber) {
        this.doctorNumber = doctorNumber;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getPharmacyNumber() {
        return pharmacyNumber;
    }

    public void setPharmacyNumber(String pharmacyNumber) {
        this.pharmacyNumber = pharmacyNumber;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAsNeeded() {
        return asNeeded;
    }

    public void setAsNeeded(String asNeeded) {
        this.asNeeded = asNeeded;
    }

    /**
     * Turns a missing flag into -1, so the description methods can compare with 0 and -1 by
     * unboxing without a null check.
     */
    public Integer getCurrentMedication() {
        if(currentMedication != null){
            return currentMedication;
        }
        return -1;
    }

    public void setCurrentMedication(Integer currentMedication) {
        this.currentMedication = currentMedication;
    }

    /**
     * Returns an empty string for null; otherwise returns the text before the first T, so a value
     * shaped like yyyy-MM-ddTHH:mm:ss gives yyyy-MM-dd, and a value with no T comes back whole.
     */
    public String getStartDate() {
        if(startDate == null){
            return "";
        }
        if(startDate.contains("T")){
            return startDate.split("T")[0];
        }
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Trims the same way as getStartDate; this trimmed form is what the description methods print
     * and pass to GenericUtils.compareStringDates.
     */
    public String getStopDate() {
        if(stopDate == null){
            return "";
        }
        if(stopDate.contains("T")){
            return stopDate.split("T")[0];
        }
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getPatientProfilePic() {
        return patientProfilePic;
    }

    public void setPatientProfilePic(String patientProfilePic) {
        this.patientProfilePic = patientProfilePic;
    }

    public String getDoctorProfilePic() {
        return doctorProfilePic;
    }

    public void setDoctorProfilePic(String doctorProfilePic) {
        this.doctorProfilePic = doctorProfilePic;
    }

    public String getPatientProfileId() {
        return patientProfileId;
    }

    public void setPatientProfileId(String patientProfileId) {
        this.patientProfileId = patientProfileId;
    }

    public String getDoctorProfileId() {
        return doctorProfileId;
    }

    public void setDoctorProfileId(String doctorProfileId) {
        this.doctorProfileId = doctorProfileId;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * The row title is the medication name, which may be null.
     */
    @Override
    public String getHeading() {
        return getMedication();
    }

    /**
     * Only flag 0 gets a reason line; a null reason prints as the label with nothing after it.
     */
    @Override
    public String getDescriptionOne() {
        if(getCurrentMedication() == 0) {
            return "Reason: " + (getReason() == null ? "" : getReason());
        }
        return null;
    }

    /**
     * Always null for prescriptions, whatever the flag.
     */
    @Override
    public String getDescriptionTwo() {
        return null;
    }

    /**
     * The dose line is returned for every flag value, with a null dose shown as an empty value.
     */
    @Override
    public String getDescriptionThree() {
            return "Dose: " + (getDose() == null ? "" : getDose());
    }

    /**
     * The stop date is checked only for flag -1. When compareStringDates(stop date, current date)
     * gives anything but AFTER, the frequency line is dropped (null). If parsing throws
     * ParseException, the trace is printed and the line is kept. Flag 0 and all other values
     * always get the frequency line.
     */
    @Override
    public String getDescriptionFour() {
        if(getCurrentMedication() == -1){
            try {
                if(GenericUtils.dateCompareType.AFTER != GenericUtils.compareStringDates(getStopDate(),GenericUtils.getCurrentDateInString())){
                    return null;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "Frequency: " + (getFrequency() == null ? "" : getFrequency());
    }

    /**
     * Flag 0 shows the doctor's name. Every other value shows the unit as stored, and flag -1
     * drops it under the same stop-date test as getDescriptionFour.
     */
    @Override
    public String getDescriptionFive() {
        if(getCurrentMedication() == 0) {
            return "Doctor Name: " + (getDoctorName() == null ? "" : getDoctorName());
        }
        else if(getCurrentMedication() == -1){
            try {
                if(GenericUtils.dateCompareType.AFTER != GenericUtils.compareStringDates(getStopDate(),GenericUtils.getCurrentDateInString())){
                    return null;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "Unit: " + getUnit();
    }

    /**
     * Flag 0 shows the doctor's number. Every other value, -1 included, shows the trimmed start
     * date, which is empty when none was sent.
     */
    @Override
    public String getDescriptionSix() {
        if(getCurrentMedication() == 0) {
            return "Doctor Number: " + (getDoctorNumber() == null ? "" : getDoctorNumber());
        }
        else{
            return "Start Date: " + getStartDate();
        }
    }

    /**
     * Follows the same split as getDescriptionSix: pharmacy name for flag 0, the trimmed stop date
     * for every other value.
     */
    @Override
    public String getDescriptionSeven() {
        if(getCurrentMedication() == 0) {
            return "Pharmacy Name: " + (getPharmacyName() == null ? "" : getPharmacyName());
        }
        else{
            return "Stop Date: " + getStopDate();
        }
    }

    /**
     * Flag 0 shows the pharmacy number. Otherwise it shows the encounter comment, which flag -1
     * hides by the same stop-date test used in getDescriptionFour.
     */
    @Override
    public String getDescriptionEight() {
        if(getCurrentMedication() == 0) {
            return "Pharmacy Number: " + (getPharmacyNumber() == null ? "" : getPharmacyNumber());
        }
        if(getCurrentMedication() == -1){
            try {
                if(GenericUtils.dateCompareType.AFTER != GenericUtils.compareStringDates(getStopDate(),GenericUtils.getCurrentDateInString())){
                    return null;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
            return "Comment: " + getEncounterComments();

    }

    /**
     * Only flag 0 has as-needed and notes lines; all other values leave lines nine and ten null.
     */
    @Override
    public String getDescriptionNine() {
        if(getCurrentMedication() == 0) {
            return "As Needed: " + (getAsNeeded() == null ? "" : getAsNeeded());
        }
        return null;
    }

    @Override
    public String getDescriptionTen() {
        if(getCurrentMedication() == 0) {
            return "Notes: " + (getNotes() == null ? "" : getNotes());
        }
        return null;
    }

    /**
     * Every prescription reports changeCurrentMedication, whatever its flag.
     */
    @Override
    public OrderListType getOrderListType() {
        return OrderListType.changeCurrentMedication;
    }

    /**
     * The item is the object itself; no wrapper is made.
     */
    @Override
    public OrderListItem getItem() {
        return this;
    }

    /** Two prescriptions are the same when their ids are (FragmentMedications merges by contains()). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PatientPrescriptionResponse)) return false;
        // An object with a null id equals only itself, while two distinct objects with the same
        // non-null id are equal even if every other field differs.
        return id != null && id.equals(((PatientPrescriptionResponse) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the id; Objects.hashCode gives 0 for a null id.
        return Objects.hashCode(id);
    }
}
