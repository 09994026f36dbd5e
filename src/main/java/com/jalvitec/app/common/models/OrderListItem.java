package com.jalvitec.app.common.models;

import java.io.Serializable;

/**
 * A row of an order list card: a heading, up to ten description lines (null leaves a line out),
 * the kind of order it belongs to and the item it stands for.
 */
public interface OrderListItem extends Serializable {

    /**
     * Tells a list that mixes rows which kind of order or record each row is.
     */
    enum OrderListType {
        Prescription, Soap, Diagnostics, Laboratory, changeCurrentMedication, PatientDiagnosticTest,
        PatientLaboratoryTest, MedicalHistory
    }

    /**
     * The implementations return null from every description getter whose line is not shown.
     */
    String getHeading();

    String getDescriptionOne();

    String getDescriptionTwo();

    String getDescriptionThree();

    String getDescriptionFour();

    String getDescriptionFive();

    String getDescriptionSix();

    String getDescriptionSeven();

    String getDescriptionEight();

    String getDescriptionNine();

    String getDescriptionTen();

    OrderListType getOrderListType();

    /**
     * The implementations return this, the model object itself.
     */
    OrderListItem getItem();

    /** Whether the row offers a View button; only rows with a file to open do. */
    default boolean showView() {
        // Off by default; PatientTestResponse turns it on when a file is attached.
        return false;
    }
}
