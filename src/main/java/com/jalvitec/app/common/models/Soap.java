/*
 * Holds one SOAP note or note template whose fields Gson fills from the JSON keys named in each
 * annotation. The same object serves two roles: as a suggestion item its text is the title, and as
 * an order-list row it gives the title as heading plus up to ten description lines. Only the first
 * three lines can be non-null; they are built on each call from the doctor name, created date and
 * diagnosis.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A SOAP note (subjective, objective, assessment, plan) or a note template. As a template it is
 * offered in a suggestion list; as a saved note it is a row of the patient's Notes list.
 */
public class Soap implements SuggestionListItem, OrderListItem {

    private static final long serialVersionUID = 1L;

    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    @SerializedName("SComplaint")
    private String sComplaint;
    @SerializedName("OComplaint")
    private String oComplaint;
    @SerializedName("AComplaint")
    private String aComplaint;
    @SerializedName("PComplaint")
    private String pComplaint;
    @SerializedName("Duration")
    private String duration;
    @SerializedName("Severity")
    private String severity;
    @SerializedName("SoapComments")
    private String soapComments;
    @SerializedName("Diagnosis")
    private String diagnosis;
    @SerializedName("DoctorName")
    private String doctorName;
    /**
     * Kept as received; getDescriptionTwo reads it as text whose date part comes before a "T".
     */
    @SerializedName("CreatedDate")
    private String createdDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSComplaint() {
        return sComplaint;
    }

    public void setSComplaint(String sComplaint) {
        this.sComplaint = sComplaint;
    }

    public String getOComplaint() {
        return oComplaint;
    }

    public void setOComplaint(String oComplaint) {
        this.oComplaint = oComplaint;
    }

    public String getAComplaint() {
        return aComplaint;
    }

    public void setAComplaint(String aComplaint) {
        this.aComplaint = aComplaint;
    }

    public String getPComplaint() {
        return pComplaint;
    }

    public void setPComplaint(String pComplaint) {
        this.pComplaint = pComplaint;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getSoapComments() {
        return soapComments;
    }

    public void setSoapComments(String soapComments) {
        this.soapComments = soapComments;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        // Returns itself, so the suggestion list holds this same note object rather than a
        // separate wrapper.
        return this;
    }

    @Override
    public String getSuggestionText() {
        return title;
    }

    @Override
    public String getHeading() {
        return title;
    }

    @Override
    public String getDescriptionOne() {
        // Only null hides this line; an empty name still shows the bare "Doctor: " label.
        return doctorName == null ? null : "Doctor: " + doctorName;
    }

    @Override
    public String getDescriptionTwo() {
        // Keeps the text before the first "T", dropping any time part: "xT10:30" gives "Date: x".
        // A value with no "T" is shown whole, and one starting with "T" gives "Date: " with
        // nothing after it.
        return createdDate == null ? null : "Date: " + createdDate.split("T")[0];
    }

    @Override
    public String getDescriptionThree() {
        // Unlike the doctor line, an empty diagnosis is treated like null, so no label is shown
        // for it.
        return diagnosis == null || diagnosis.isEmpty() ? null : "Diagnosis: " + diagnosis;
    }

    /**
     * Lines four through ten are always null for a note.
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
        // Tags the row as the Soap kind of order-list item.
        return OrderListType.Soap;
    }

    @Override
    public OrderListItem getItem() {
        return this;
    }
}
