/*
 * Adds lab-test fields to PatientTestResponse and shows a patient's lab test as a list row. The
 * heading comes from the lab test name and the one description line from the inherited test value.
 * Lines two to ten are always null, and the list type is always PatientLaboratoryTest.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientsLaboratoryTestResponse extends PatientTestResponse {

    @SerializedName("LabTesLookupId")
    private String labTesLookupId;

    @SerializedName("LabTestName")
    private String labTestName;

    @SerializedName("PatientsLabTestId")
    @Expose
    private Integer patientsLabTestId;

    private static final long serialVersionUID = 1283289843524506844L;

    public String getLabTestName() {
        return labTestName;
    }

    /**
     * Reads and writes laboratoryName, a field inherited from PatientTestResponse rather than
     * declared here.
     */
    public String getLaboratoryName() {
        return laboratoryName;
    }

    public void setLaboratoryName(String laboratoryName) {
        this.laboratoryName = laboratoryName;
    }

    public Integer getPatientsLabTestId() {
        return patientsLabTestId;
    }

    public void setPatientsLabTestId(Integer patientsLabTestId) {
        this.patientsLabTestId = patientsLabTestId;
    }

    public String getHeading() {
        return getLabTestName();
    }

    public String getDescriptionOne() {
        return getTest();
    }

    public String getDescriptionTwo() {
        return null;
    }

    public String getDescriptionThree() {
        return null;
    }

    public String getDescriptionFour() {
        return null;
    }

    public String getDescriptionFive() {
        return null;
    }

    public String getDescriptionSix() {
        return null;
    }

    public String getDescriptionSeven() {
        return null;
    }

    public String getDescriptionEight() {
        return null;
    }

    public String getDescriptionNine() {
        return null;
    }

    public String getDescriptionTen() {
        return null;
    }

    @Override
    public OrderListType getOrderListType() {
        return OrderListType.PatientLaboratoryTest;
    }

    @Override
    public OrderListItem getItem() {
        return this;
    }
}
