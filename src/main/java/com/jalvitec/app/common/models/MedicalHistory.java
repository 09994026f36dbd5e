/*
 * Holds one entry of a patient's medical history, as Gson reads it from the "Name" and "Notes"
 * keys, and presents it as an order list row. The name is the heading and the note becomes the
 * only description line. Every other description returns null, so the card leaves those lines out.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A past disease of the patient's medical history, with the doctor's note.
 */
public class MedicalHistory implements OrderListItem {

    /**
     * OrderListItem extends Serializable, so a row can be passed as a serialized object; the fixed
     * id keeps that form stable.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("Name")
    private String name;
    @SerializedName("Notes")
    private String notes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String getHeading() {
        return name;
    }

    @Override
    public String getDescriptionOne() {
        // An empty or missing note yields null, so no line shows; a note "Mild asthma" becomes
        // "Note: Mild asthma".
        return notes == null || notes.isEmpty() ? null : "Note: " + notes;
    }

    @Override
    public String getDescriptionTwo() {
        return null;
    }

    @Override
    public String getDescriptionThree() {
        return null;
    }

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
        return OrderListType.MedicalHistory;
    }

    @Override
    public OrderListItem getItem() {
        return this;
    }
}
