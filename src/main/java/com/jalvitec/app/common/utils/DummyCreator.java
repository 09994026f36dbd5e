/*
 * Supplies lists of placeholder model objects, each built with its default or single-flag
 * constructor, so screens can be filled without real records. Every method builds and returns a
 * new list on each call and keeps no state between calls, so callers can change what they get
 * freely. Counts are fixed per method: five prescriptions, six diagnostics, laboratories,
 * diagnostic tests, medications and medical histories, seven SOAP entries and four drug names. The
 * subscription list is empty, and the plan method wraps that empty list under a fixed name.
 */
package com.jalvitec.app.common.utils;

import com.jalvitec.app.common.models.MedicalHistory;
import com.jalvitec.app.common.models.Soap;
import com.jalvitec.app.common.models.Subscription;
import com.jalvitec.app.common.models.SubscriptionPlan;
import com.jalvitec.app.patient.models.CurrentMedication;
import com.jalvitec.app.patient.models.Diagnostic;
import com.jalvitec.app.patient.models.DiagnosticTest;
import com.jalvitec.app.patient.models.Laboratory;
import com.jalvitec.app.patient.models.Prescription;

import java.util.ArrayList;

/**
 * Class which is used to generate dummy data for prescription, diagnostics etc.
 */

public class DummyCreator {
    /**
     * Returns five Prescription objects made with the no-argument constructor, in a new ArrayList
     * each time.
     */
    public static ArrayList<Prescription> getDummyPrescriptions(){
        ArrayList<Prescription> prescriptions = new ArrayList<>();
        prescriptions.add(new Prescription());
        prescriptions.add(new Prescription());
        prescriptions.add(new Prescription());
        prescriptions.add(new Prescription());
        prescriptions.add(new Prescription());
        return prescriptions;
    }

    /**
     * Returns six default-constructed Diagnostic objects; the count differs from the prescription
     * list.
     */
    public static ArrayList<Diagnostic> getDummyDiagnostics(){
        ArrayList<Diagnostic> diagnostics = new ArrayList<>();
        diagnostics.add(new Diagnostic());
        diagnostics.add(new Diagnostic());
        diagnostics.add(new Diagnostic());
        diagnostics.add(new Diagnostic());
        diagnostics.add(new Diagnostic());
        diagnostics.add(new Diagnostic());
        return diagnostics;
    }
    /**
     * Returns six default-constructed Laboratory objects in a new list.
     */
    public static ArrayList<Laboratory> getDummyLaboratories(){
        ArrayList<Laboratory> laboratories = new ArrayList<>();
        laboratories.add(new Laboratory());
        laboratories.add(new Laboratory());
        laboratories.add(new Laboratory());
        laboratories.add(new Laboratory());
        laboratories.add(new Laboratory());
        laboratories.add(new Laboratory());
        return laboratories;
    }

    /**
     * Returns six default-constructed DiagnosticTest objects in a new list.
     */
    public static ArrayList<DiagnosticTest> getDummyDiagnosticTests(){
        ArrayList<DiagnosticTest> diagnosticTests = new ArrayList<>();
        diagnosticTests.add(new DiagnosticTest());
        diagnosticTests.add(new DiagnosticTest());
        diagnosticTests.add(new DiagnosticTest());
        diagnosticTests.add(new DiagnosticTest());
        diagnosticTests.add(new DiagnosticTest());
        diagnosticTests.add(new DiagnosticTest());
        return diagnosticTests;
    }
    /**
     * The plan is built from getDummySubscriptions, so it carries an empty subscription list, not
     * null.
     */
    public static SubscriptionPlan getDummySubscriptionPlan(){
        return new SubscriptionPlan("Dummy Plan Name", getDummySubscriptions());
    }

    /**
     * Four fixed drug names in insertion order, with their spelling and case kept exactly as
     * written.
     */
    public static ArrayList<String> getDummyDrugs(){
        ArrayList<String> drugNames = new ArrayList<>();
        drugNames.add("advil");drugNames.add("Reopro");drugNames.add("Eliquis");drugNames.add("7-Select Advil Pm");
        return drugNames;
    }

    /**
     * Returns an empty list rather than null, so callers can iterate over it without a null check.
     */
    public static ArrayList<Subscription> getDummySubscriptions(){
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        return subscriptions;
    }

    /**
     * Generates a dummy current medications list.
     * @param isPast whether the list is of past medications or present one.
     * @return Dummy Current Medications list.
     */
    public static ArrayList<CurrentMedication> getDummyMedications(boolean isPast){
        // All six entries get the same isPast flag, so one call never mixes past and current
        // medications.
        ArrayList<CurrentMedication> currentMedications = new ArrayList<>();
        currentMedications.add(new CurrentMedication(isPast));
        currentMedications.add(new CurrentMedication(isPast));
        currentMedications.add(new CurrentMedication(isPast));
        currentMedications.add(new CurrentMedication(isPast));
        currentMedications.add(new CurrentMedication(isPast));
        currentMedications.add(new CurrentMedication(isPast));
        return currentMedications;
    }

    /**
     * Returns seven default-constructed Soap objects, one more than most other lists here.
     */
    public static ArrayList<Soap> getDummySoaps(){
        ArrayList<Soap> soaps = new ArrayList<>();
        soaps.add(new Soap());
        soaps.add(new Soap());
        soaps.add(new Soap());
        soaps.add(new Soap());
        soaps.add(new Soap());
        soaps.add(new Soap());
        soaps.add(new Soap());
        return soaps;
    }

    /**
     * Follows the same pattern as the other methods, returning six default-constructed
     * MedicalHistory objects in a new list.
     */
    public static ArrayList<MedicalHistory> getMedicalHistory(){
        ArrayList<MedicalHistory> medicalHistories = new ArrayList<>();
        medicalHistories.add(new MedicalHistory());
        medicalHistories.add(new MedicalHistory());
        medicalHistories.add(new MedicalHistory());
        medicalHistories.add(new MedicalHistory());
        medicalHistories.add(new MedicalHistory());
        medicalHistories.add(new MedicalHistory());
        return medicalHistories;
    }
}
