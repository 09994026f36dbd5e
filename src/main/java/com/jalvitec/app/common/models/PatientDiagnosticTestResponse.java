/*
 * Adds the diagnostic test's id and name (Gson keys "PatientDiagnosticTestId" and
 * "DiagnosticTestName") to the shared test fields and shows the row on an order card. The card
 * uses the name as heading, the inherited test text as the only description line, and the type
 * PatientDiagnosticTest. The View button comes from the parent and shows only when a result file
 * URL is set.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * Diagnostic (radiology) test row of a patient's order; sent back as it is to delete it.
 */
public class PatientDiagnosticTestResponse extends PatientTestResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so an id missing from the JSON stays null rather than becoming 0.
     */
    @SerializedName("PatientDiagnosticTestId")
    private Integer patientDiagnosticTestId;

    @SerializedName("DiagnosticTestName")
    private String diagnosticTestName;

    public Integer getPatientDiagnosticTestId() {
        return patientDiagnosticTestId;
    }

    public String getDiagnosticTestName() {
        return diagnosticTestName;
    }

    @Override
    public String getHeading() {
        return getDiagnosticTestName();
    }

    @Override
    public String getDescriptionOne() {
        // The parent's "Test" value; when it is null, the line is left out.
        return getTest();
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
        return OrderListType.PatientDiagnosticTest;
    }

    @Override
    public OrderListItem getItem() {
        return this;
    }
}
