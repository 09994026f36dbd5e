/*
 * Holds one obstetric record, filled by Gson through the @SerializedName keys or by the JSONObject
 * constructor, which reads the same keys. Every field is a string with a plain getter and setter,
 * the counts included, so nothing here checks them or adds them up.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One obstetric record of the patient: pregnancies, children, miscarriages and abortions.
 */
public class PregnancyDetail implements Serializable {
    /**
     * The record id from the server: "" after the JSON constructor when the key is missing, and
     * null after the no-argument constructor.
     */
    @SerializedName("Id") private String id;
    @SerializedName("LastPregnancyDate") private String lastPregnancyDate;
    /**
     * Counts are held as text, so a JSON number 2 reads as "2", and nothing checks that living
     * children, miscarriages and abortions fit within the pregnancy count.
     */
    @SerializedName("NumberOfPregnancies") private String numberOfPregnancies;
    @SerializedName("NumberOfLivingChildren") private String numberOfLivingChildren;
    @SerializedName("NumberOfMiscarriages") private String numberOfMiscarriages;
    @SerializedName("NumberOfAbortions") private String numberOfAbortions;
    @SerializedName("DeliveryType") private String deliveryType;
    @SerializedName("ChildGender") private String childGender;
    @SerializedName("Notes") private String notes;

    /**
     * Leaves every field null.
     */
    public PregnancyDetail() {
    }

    /**
     * optString never yields null here: a missing key gives "" and a number gives its text form.
     */
    public PregnancyDetail(JSONObject json) {
        id = json.optString("Id");
        lastPregnancyDate = json.optString("LastPregnancyDate");
        numberOfPregnancies = json.optString("NumberOfPregnancies");
        numberOfLivingChildren = json.optString("NumberOfLivingChildren");
        numberOfMiscarriages = json.optString("NumberOfMiscarriages");
        numberOfAbortions = json.optString("NumberOfAbortions");
        deliveryType = json.optString("DeliveryType");
        childGender = json.optString("ChildGender");
        notes = json.optString("Notes");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastPregnancyDate() {
        return lastPregnancyDate;
    }

    /**
     * Stored as given; no date format is checked here.
     */
    public void setLastPregnancyDate(String lastPregnancyDate) {
        this.lastPregnancyDate = lastPregnancyDate;
    }

    public String getNumberOfPregnancies() {
        return numberOfPregnancies;
    }

    public void setNumberOfPregnancies(String numberOfPregnancies) {
        this.numberOfPregnancies = numberOfPregnancies;
    }

    public String getNumberOfLivingChildren() {
        return numberOfLivingChildren;
    }

    public void setNumberOfLivingChildren(String numberOfLivingChildren) {
        this.numberOfLivingChildren = numberOfLivingChildren;
    }

    public String getNumberOfMiscarriages() {
        return numberOfMiscarriages;
    }

    public void setNumberOfMiscarriages(String numberOfMiscarriages) {
        this.numberOfMiscarriages = numberOfMiscarriages;
    }

    public String getNumberOfAbortions() {
        return numberOfAbortions;
    }

    public void setNumberOfAbortions(String numberOfAbortions) {
        this.numberOfAbortions = numberOfAbortions;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
