/*
 * Carries the patient's gynaecological answers, filled either by Gson through the @SerializedName
 * keys or by the JSONObject constructor reading the same keys. Every field is a plain value with a
 * matching getter and setter, and nothing is derived or cross-checked.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The patient's gynaecological history. The three screening dates are epoch milliseconds (0 =
 * not recorded); UseContraception and MenstrualPeriod hold items of R.array.yes_no and
 * R.array.menstrual.
 */
public class PregnanciesHistory implements Serializable {
    /**
     * Epoch milliseconds held as long; 0 means not recorded, and both the no-argument constructor
     * and a missing key leave 0.
     */
    @SerializedName("Mammogram") private long mammogram;
    @SerializedName("BreastExam") private long breastExam;
    @SerializedName("PapSmear") private long papSmear;
    /**
     * Holds an item of the yes/no or menstrual option list, but nothing here checks that a stored
     * value belongs to those lists.
     */
    @SerializedName("UseContraception") private String useContraception;
    @SerializedName("ContraceptionType") private String contraceptionType;
    @SerializedName("MenstrualPeriod") private String menstrualPeriod;
    /**
     * The ages are text, not numbers, so the constructor reads a numeric JSON value such as 13 as
     * "13".
     */
    @SerializedName("AgeAtFirstMenses") private String ageAtFirstMenses;
    @SerializedName("AgeAtMenopause") private String ageAtMenopause;
    @SerializedName("Symptoms") private String symptoms;
    @SerializedName("GynecologicalCondition") private String gynecologicalCondition;
    @SerializedName("Notes") private String notes;

    /**
     * Leaves the three dates at 0 and every string null.
     */
    public PregnanciesHistory() {
    }

    /**
     * optLong turns a missing date key into 0 and optString turns a missing text key into "", so a
     * history built from JSON has no null strings.
     */
    public PregnanciesHistory(JSONObject json) {
        mammogram = json.optLong("Mammogram");
        breastExam = json.optLong("BreastExam");
        papSmear = json.optLong("PapSmear");
        useContraception = json.optString("UseContraception");
        contraceptionType = json.optString("ContraceptionType");
        menstrualPeriod = json.optString("MenstrualPeriod");
        ageAtFirstMenses = json.optString("AgeAtFirstMenses");
        ageAtMenopause = json.optString("AgeAtMenopause");
        symptoms = json.optString("Symptoms");
        gynecologicalCondition = json.optString("GynecologicalCondition");
        notes = json.optString("Notes");
    }

    public long getMammogram() {
        return mammogram;
    }

    /**
     * Takes epoch milliseconds, and 0 marks the date as not recorded; the same holds for the other
     * two date setters.
     */
    public void setMammogram(long mammogram) {
        this.mammogram = mammogram;
    }

    public long getBreastExam() {
        return breastExam;
    }

    public void setBreastExam(long breastExam) {
        this.breastExam = breastExam;
    }

    public long getPapSmear() {
        return papSmear;
    }

    public void setPapSmear(long papSmear) {
        this.papSmear = papSmear;
    }

    public String getUseContraception() {
        return useContraception;
    }

    /**
     * Stores the answer only; contraceptionType keeps its value whatever the answer is.
     */
    public void setUseContraception(String useContraception) {
        this.useContraception = useContraception;
    }

    public String getContraceptionType() {
        return contraceptionType;
    }

    public void setContraceptionType(String contraceptionType) {
        this.contraceptionType = contraceptionType;
    }

    public String getMenstrualPeriod() {
        return menstrualPeriod;
    }

    public void setMenstrualPeriod(String menstrualPeriod) {
        this.menstrualPeriod = menstrualPeriod;
    }

    public String getAgeAtFirstMenses() {
        return ageAtFirstMenses;
    }

    public void setAgeAtFirstMenses(String ageAtFirstMenses) {
        this.ageAtFirstMenses = ageAtFirstMenses;
    }

    public String getAgeAtMenopause() {
        return ageAtMenopause;
    }

    public void setAgeAtMenopause(String ageAtMenopause) {
        this.ageAtMenopause = ageAtMenopause;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getGynecologicalCondition() {
        return gynecologicalCondition;
    }

    public void setGynecologicalCondition(String gynecologicalCondition) {
        this.gynecologicalCondition = gynecologicalCondition;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
