/*
 * Holds one Gson-parsed reply for the doctor's notes of an appointment: six lists and the
 * patient's details, each filled from the key in its SerializedName. A field whose key is missing
 * or null stays null, so every getter here can return null as well as a value.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the doctor's notes screen shows for one patient's appointment: note templates, medication
 * history, diseases to pick from, past medical history, users to refer to, and the patient.
 */
public class DoctorNotes implements Serializable {

    /**
     * Templates the doctor can start a note from.
     */
    @SerializedName("DoctorNoteTemplates")
    private ArrayList<Soap> doctorNoteTemplates;
    @SerializedName("MedicationHistory")
    private ArrayList<PatientPrescriptionResponse> medicationHistory;
    /**
     * Diseases offered for the past medical history, each a Text and Value pair.
     */
    @SerializedName("DiseaseList")
    private ArrayList<DiseaseList> diseaseList;
    @SerializedName("MedicalHistories")
    private ArrayList<MedicalHistory> medicalHistories;
    /**
     * The people the patient can be referred to are kept in two lists, home-health workers here
     * and hospital users below.
     */
    @SerializedName("HomeHealthUsers")
    private ArrayList<HomeHealthUsers> homeHealthUsers;
    @SerializedName("HospitalUsers")
    private ArrayList<HospitalUsers> hospitalUsers;
    @SerializedName("PatientInfo")
    private PatientInfo patientInfo;

    /**
     * Each getter returns the parsed list itself, so a caller that changes it changes it for every
     * other holder of this object.
     */
    public ArrayList<Soap> getDoctorNoteTemplates() {
        return doctorNoteTemplates;
    }

    public ArrayList<PatientPrescriptionResponse> getMedicationHistory() {
        return medicationHistory;
    }

    public ArrayList<DiseaseList> getDiseaseList() {
        return diseaseList;
    }

    public ArrayList<MedicalHistory> getMedicalHistories() {
        return medicalHistories;
    }

    public ArrayList<HomeHealthUsers> getHomeHealthUsers() {
        return homeHealthUsers;
    }

    public ArrayList<HospitalUsers> getHospitalUsers() {
        return hospitalUsers;
    }

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    /**
     * The patient's details. This class is Serializable because serializing a DoctorNotes also
     * writes this field.
     */
    public static class PatientInfo implements Serializable {
        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("BloodGroup")
        private String bloodGroup;
        @SerializedName("Gender")
        private String gender;
        /**
         * Date of birth is kept as the server's string and is not parsed here.
         */
        @SerializedName("Dob")
        private String dob;
        @SerializedName("MrNumber")
        private String mrNumber;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getBloodGroup() {
            return bloodGroup;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getMrNumber() {
            return mrNumber;
        }
    }
}
