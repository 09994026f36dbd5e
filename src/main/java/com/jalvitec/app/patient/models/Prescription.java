/*
 * Models one visit's prescription as Gson reads it, and lets it show as a row of an order list
 * through OrderListItem. The heading is the patient name. The first three description slots give
 * the date, the doctor and the medication count, and the rest return null. No field has a setter,
 * so the values come only from JSON or deserialization.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.OrderListItem;

import java.util.ArrayList;

/**
 * The prescription of one appointment (visit): the patient, the prescribing doctor, the prescribed
 * medications and the address of the printable prescription.
 */
public class Prescription implements OrderListItem {

    private static final long serialVersionUID = 1L;

    /** The patient's profile id, under which the patient's prescriptions are fetched. */
    @SerializedName("Id")
    private String id;
    @SerializedName("PatientId")
    private String patientId;
    @SerializedName("DoctorId")
    private String doctorId;
    @SerializedName("VisitId")
    private String visitId;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("PatientName")
    private String patientName;
    @SerializedName("DoctorName")
    private String doctorName;
    @SerializedName("DoctorImageUrl")
    private String doctorImageUrl;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("Path")
    private String path;
    /**
     * May be null when the server omits Medications; getDescriptionThree counts that as zero.
     */
    @SerializedName("Medications")
    private ArrayList<PrescribedMedication> medications;

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorImageUrl() {
        return doctorImageUrl;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the list itself rather than a copy, so changes a caller makes are seen by this
     * prescription.
     */
    public ArrayList<PrescribedMedication> getMedications() {
        return medications;
    }

    @Override
    public String getHeading() {
        return patientName;
    }

    @Override
    public String getDescriptionOne() {
        // Keeps the text before the first T, so a yyyy-MM-ddTHH:mm:ss value shows only its date
        // part. A value with no T is shown whole, and a null date gives null.
        return createdDate == null ? null : "Date: " + createdDate.split("T")[0];
    }

    @Override
    public String getDescriptionTwo() {
        return doctorName == null ? null : "Doctor: " + doctorName;
    }

    @Override
    public String getDescriptionThree() {
        // Never null: a null list gives "Medications: 0" and a list of three gives "Medications:
        // 3".
        return "Medications: " + (medications == null ? 0 : medications.size());
    }

    /**
     * Slots four to ten always return null for a prescription.
     */
    @Override
    public String getDescriptionFour() {
        return null;
    }

    @Override
    public String getDescriptionFive() {
        return null;
    }

    @Override
    public String getDescriptionSix() {
        return null;
    }

    @Override
    public String getDescriptionSeven() {
        return null;
    }

    @Override
    public String getDescriptionEight() {
        return null;
    }

    @Override
    public String getDescriptionNine() {
        return null;
    }

    @Override
    public String getDescriptionTen() {
        return null;
    }

    @Override
    public OrderListType getOrderListType() {
        return OrderListType.Prescription;
    }

    @Override
    public OrderListItem getItem() {
        // Returns this same object, not a copy.
        return this;
    }
}
