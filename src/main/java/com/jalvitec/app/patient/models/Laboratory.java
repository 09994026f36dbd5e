/*
 * Represents one laboratory order row in an order list. Gson fills its fields by the annotated
 * keys, and the OrderListItem methods turn them into a heading and four description lines,
 * returning null for the other slots. There is no JSONObject constructor, so absent fields stay
 * null, or 0 for the test count.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.OrderListItem;

/**
 * A patient's laboratory order of one appointment; its status says how far the order has got.
 */
public class Laboratory implements OrderListItem {

    private static final long serialVersionUID = 1L;

    /** The patient's profile id. */
    @SerializedName("Id")
    private String id;
    @SerializedName("AppointmentId")
    private String appointmentId;
    @SerializedName("AppointmentDate")
    private String appointmentDate;
    @SerializedName("Status")
    private String status;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("BloodGroup")
    private String bloodGroup;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("Dob")
    private String dob;
    @SerializedName("DoctorName")
    private String doctorName;
    /**
     * A primitive, so a reply without TestCount shows "Tests: 0".
     */
    @SerializedName("TestCount")
    private int testCount;

    public String getId() {
        return id;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getStatus() {
        return status;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Joins first and last name with a single space and does no trimming.
     */
    @Override
    public String getHeading() {
        return firstName + " " + lastName;
    }

    /**
     * Keeps only the part before the first "T", so a value of the form dateTtime shows just the
     * date. A value without "T" is shown whole, and a null date leaves the line null.
     */
    @Override
    public String getDescriptionOne() {
        return appointmentDate == null ? null : "Appointment: " + appointmentDate.split("T")[0];
    }

    /**
     * Null only when doctorName is null; an empty name still yields "Doctor: ".
     */
    @Override
    public String getDescriptionTwo() {
        return doctorName == null ? null : "Doctor: " + doctorName;
    }

    @Override
    public String getDescriptionThree() {
        return "Tests: " + testCount;
    }

    /**
     * An empty or missing status is shown as "New"; any other text is shown as sent.
     */
    @Override
    public String getDescriptionFour() {
        return "Status: " + (status == null || status.isEmpty() ? "New" : status);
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
        return OrderListType.Laboratory;
    }

    /**
     * Returns the object itself, since this class is its own list item.
     */
    @Override
    public OrderListItem getItem() {
        return this;
    }
}
