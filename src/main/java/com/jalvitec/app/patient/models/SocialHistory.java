/*
 * Holds the patient's social-history answers, filled either by Gson through the @SerializedName
 * keys or by the JSONObject constructor, which reads the same keys, so both need the same change
 * when a key is added or renamed. Most answers, counts and years are strings; only the two
 * last-month mood answers are booleans. Each field has a plain getter and setter. Nothing here
 * derives values or ties a detail field to its yes/no answer.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The patient's social history: tobacco, alcohol, caffeine, recreational drugs, exercise, hobbies
 * and mood in the last month. The Take... fields hold the yes/no answers.
 */
public class SocialHistory implements Serializable {
    /**
     * The record's server id: "" after the JSON constructor when the key is missing, and null
     * after the no-argument constructor.
     */
    @SerializedName("Id") private String id;
    /**
     * Tobacco group: takeTobacco holds the answer and the next four fields hold its details.
     * Counts and years are text, so a JSON number 10 is read as "10".
     */
    @SerializedName("TakeTobacco") private String takeTobacco;
    @SerializedName("TobaccoType") private String tobaccoType;
    @SerializedName("TobaccoNumberOfYears") private String tobaccoNumberOfYears;
    @SerializedName("TobaccoAmountPerDay") private String tobaccoAmountPerDay;
    @SerializedName("TobaccoLeavingYear") private String tobaccoLeavingYear;
    /**
     * Smoking and Drugs are keys separate from TakeTobacco and TakeRecreationalDrugs, and they are
     * read and written on their own.
     */
    @SerializedName("Smoking") private String smoking;
    @SerializedName("Drugs") private String drugs;
    @SerializedName("TakeAlcohol") private String takeAlcohol;
    @SerializedName("PreferredDrink") private String preferredDrink;
    @SerializedName("AlcoholNumberOfDrinksPerDay") private String alcoholNumberOfDrinksPerDay;
    @SerializedName("AlcoholQuitYear") private String alcoholQuitYear;
    @SerializedName("TakeCaffeine") private String takeCaffeine;
    @SerializedName("NumberOfCaffeinatedDrinksPerDay") private String numberOfCaffeinatedDrinksPerDay;
    /**
     * Recreational drug group: the answer, then type, last use and weekly amount, all text with no
     * format checked.
     */
    @SerializedName("TakeRecreationalDrugs") private String takeRecreationalDrugs;
    @SerializedName("RecreationalDrugsType") private String recreationalDrugsType;
    @SerializedName("RecreationalDrugsLastUsed") private String recreationalDrugsLastUsed;
    @SerializedName("RecreationalDrugsAmountPerWeek") private String recreationalDrugsAmountPerWeek;
    /**
     * Exercise group: the answer, then the exercise type and days per week as text, so no range is
     * enforced on the day count.
     */
    @SerializedName("DoExercise") private String doExercise;
    @SerializedName("ExerciseType") private String exerciseType;
    @SerializedName("ExerciseDaysPerWeek") private String exerciseDaysPerWeek;
    @SerializedName("Hobbies") private String hobbies;
    /**
     * The mood answers are plain booleans, so a missing key, a no answer and a fresh object all
     * read as false and cannot be told apart.
     */
    @SerializedName("LastMonthFeelingDown") private boolean lastMonthFeelingDown;
    @SerializedName("LastMonthLittlePleasure") private boolean lastMonthLittlePleasure;

    /**
     * Leaves every string null and both mood answers false, unlike the JSON constructor, which
     * leaves no string null.
     */
    public SocialHistory() {
    }

    /**
     * optString turns a missing key into "" and a number into its text, so every string field is
     * non-null once this constructor returns.
     */
    public SocialHistory(JSONObject json) {
        id = json.optString("Id");
        takeTobacco = json.optString("TakeTobacco");
        tobaccoType = json.optString("TobaccoType");
        tobaccoNumberOfYears = json.optString("TobaccoNumberOfYears");
        tobaccoAmountPerDay = json.optString("TobaccoAmountPerDay");
        tobaccoLeavingYear = json.optString("TobaccoLeavingYear");
        smoking = json.optString("Smoking");
        drugs = json.optString("Drugs");
        takeAlcohol = json.optString("TakeAlcohol");
        preferredDrink = json.optString("PreferredDrink");
        alcoholNumberOfDrinksPerDay = json.optString("AlcoholNumberOfDrinksPerDay");
        alcoholQuitYear = json.optString("AlcoholQuitYear");
        takeCaffeine = json.optString("TakeCaffeine");
        numberOfCaffeinatedDrinksPerDay = json.optString("NumberOfCaffeinatedDrinksPerDay");
        takeRecreationalDrugs = json.optString("TakeRecreationalDrugs");
        recreationalDrugsType = json.optString("RecreationalDrugsType");
        recreationalDrugsLastUsed = json.optString("RecreationalDrugsLastUsed");
        recreationalDrugsAmountPerWeek = json.optString("RecreationalDrugsAmountPerWeek");
        doExercise = json.optString("DoExercise");
        exerciseType = json.optString("ExerciseType");
        exerciseDaysPerWeek = json.optString("ExerciseDaysPerWeek");
        hobbies = json.optString("Hobbies");
        // optBoolean reads a missing key as false, the same default a Gson read leaves on a
        // primitive boolean.
        lastMonthFeelingDown = json.optBoolean("LastMonthFeelingDown");
        lastMonthLittlePleasure = json.optBoolean("LastMonthLittlePleasure");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTakeTobacco() {
        return takeTobacco;
    }

    /**
     * Changing the answer leaves tobacco type, years, daily amount and leaving year as they were;
     * they are not cleared here.
     */
    public void setTakeTobacco(String takeTobacco) {
        this.takeTobacco = takeTobacco;
    }

    public String getTobaccoType() {
        return tobaccoType;
    }

    public void setTobaccoType(String tobaccoType) {
        this.tobaccoType = tobaccoType;
    }

    public String getTobaccoNumberOfYears() {
        return tobaccoNumberOfYears;
    }

    public void setTobaccoNumberOfYears(String tobaccoNumberOfYears) {
        this.tobaccoNumberOfYears = tobaccoNumberOfYears;
    }

    public String getTobaccoAmountPerDay() {
        return tobaccoAmountPerDay;
    }

    public void setTobaccoAmountPerDay(String tobaccoAmountPerDay) {
        this.tobaccoAmountPerDay = tobaccoAmountPerDay;
    }

    public String getTobaccoLeavingYear() {
        return tobaccoLeavingYear;
    }

    public void setTobaccoLeavingYear(String tobaccoLeavingYear) {
        this.tobaccoLeavingYear = tobaccoLeavingYear;
    }

    public String getSmoking() {
        return smoking;
    }

    /**
     * Writes only smoking; takeTobacco is a separate field and is not updated.
     */
    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public String getDrugs() {
        return drugs;
    }

    public void setDrugs(String drugs) {
        this.drugs = drugs;
    }

    public String getTakeAlcohol() {
        return takeAlcohol;
    }

    /**
     * Sets only the answer; the preferred drink, daily drink count and quit year keep their
     * values.
     */
    public void setTakeAlcohol(String takeAlcohol) {
        this.takeAlcohol = takeAlcohol;
    }

    public String getPreferredDrink() {
        return preferredDrink;
    }

    public void setPreferredDrink(String preferredDrink) {
        this.preferredDrink = preferredDrink;
    }

    public String getAlcoholNumberOfDrinksPerDay() {
        return alcoholNumberOfDrinksPerDay;
    }

    public void setAlcoholNumberOfDrinksPerDay(String alcoholNumberOfDrinksPerDay) {
        this.alcoholNumberOfDrinksPerDay = alcoholNumberOfDrinksPerDay;
    }

    public String getAlcoholQuitYear() {
        return alcoholQuitYear;
    }

    public void setAlcoholQuitYear(String alcoholQuitYear) {
        this.alcoholQuitYear = alcoholQuitYear;
    }

    public String getTakeCaffeine() {
        return takeCaffeine;
    }

    /**
     * Sets only the answer; the caffeinated drink count keeps its value.
     */
    public void setTakeCaffeine(String takeCaffeine) {
        this.takeCaffeine = takeCaffeine;
    }

    public String getNumberOfCaffeinatedDrinksPerDay() {
        return numberOfCaffeinatedDrinksPerDay;
    }

    public void setNumberOfCaffeinatedDrinksPerDay(String numberOfCaffeinatedDrinksPerDay) {
        this.numberOfCaffeinatedDrinksPerDay = numberOfCaffeinatedDrinksPerDay;
    }

    public String getTakeRecreationalDrugs() {
        return takeRecreationalDrugs;
    }

    /**
     * Sets only the answer; the drug type, last use and weekly amount keep their values.
     */
    public void setTakeRecreationalDrugs(String takeRecreationalDrugs) {
        this.takeRecreationalDrugs = takeRecreationalDrugs;
    }

    public String getRecreationalDrugsType() {
        return recreationalDrugsType;
    }

    public void setRecreationalDrugsType(String recreationalDrugsType) {
        this.recreationalDrugsType = recreationalDrugsType;
    }

    public String getRecreationalDrugsLastUsed() {
        return recreationalDrugsLastUsed;
    }

    public void setRecreationalDrugsLastUsed(String recreationalDrugsLastUsed) {
        this.recreationalDrugsLastUsed = recreationalDrugsLastUsed;
    }

    public String getRecreationalDrugsAmountPerWeek() {
        return recreationalDrugsAmountPerWeek;
    }

    public void setRecreationalDrugsAmountPerWeek(String recreationalDrugsAmountPerWeek) {
        this.recreationalDrugsAmountPerWeek = recreationalDrugsAmountPerWeek;
    }

    public String getDoExercise() {
        return doExercise;
    }

    /**
     * Sets only the answer; the exercise type and days per week keep their values.
     */
    public void setDoExercise(String doExercise) {
        this.doExercise = doExercise;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public String getExerciseDaysPerWeek() {
        return exerciseDaysPerWeek;
    }

    public void setExerciseDaysPerWeek(String exerciseDaysPerWeek) {
        this.exerciseDaysPerWeek = exerciseDaysPerWeek;
    }

    public String getHobbies() {
        return hobbies;
    }

    /**
     * Stores the hobbies as one string, exactly as given.
     */
    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public boolean isLastMonthFeelingDown() {
        return lastMonthFeelingDown;
    }

    /**
     * Both mood setters write a plain boolean, so these two answers can never be marked as not
     * given.
     */
    public void setLastMonthFeelingDown(boolean lastMonthFeelingDown) {
        this.lastMonthFeelingDown = lastMonthFeelingDown;
    }

    public boolean isLastMonthLittlePleasure() {
        return lastMonthLittlePleasure;
    }

    public void setLastMonthLittlePleasure(boolean lastMonthLittlePleasure) {
        this.lastMonthLittlePleasure = lastMonthLittlePleasure;
    }
}
