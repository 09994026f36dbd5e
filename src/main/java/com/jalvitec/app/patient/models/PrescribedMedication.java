/*
 * Describes one prescribed medication as Gson reads it from the server, with equality and hashing
 * keyed on the server id alone.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One medication of a prescription. Two medications are the same when their ids are.
 */
public class PrescribedMedication implements Serializable {

    /**
     * id has no setter and the class has no constructor taking it, so it is set only when the
     * object is read from JSON or deserialized.
     */
    @SerializedName("Id")
    private String id;
    /**
     * The JSON key Medication fills name, and StopDate below fills endDate.
     */
    @SerializedName("Medication")
    private String name;
    @SerializedName("Frequency")
    private String frequency;
    @SerializedName("Dose")
    private String dose;
    @SerializedName("Unit")
    private String unit;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("StopDate")
    private String endDate;
    @SerializedName("Reason")
    private String reason;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrescribedMedication)) return false;
        // Two objects with the same non-null id are equal even when every other field differs. A
        // null id is equal only to the same instance, so two medications without ids never match,
        // though both hash to 0.
        return id != null && id.equals(((PrescribedMedication) o).id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which keeps the hash consistent with id-based
        // equals.
        return Objects.hashCode(id);
    }
}
