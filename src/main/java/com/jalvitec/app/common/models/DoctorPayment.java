package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A doctor's earnings: in the payments list one row per month (count and amount of the
 * appointments paid in that month); in the detail list one row per paid appointment.
 */
public class DoctorPayment implements Serializable {
    /**
     * The number fields are boxed, so a key missing from a row leaves null rather than 0. Unboxing
     * such a field into an int throws NullPointerException.
     */
    @SerializedName("DoctorProfileId")
    private Long doctorProfileId;
    @SerializedName("PaymentMonthDate")
    private String paymentMonthDate;
    @SerializedName("NumberOfAppointments")
    private Integer numberOfAppointments;
    /**
     * A whole number. A fractional Amount in the reply makes Gson parsing fail.
     */
    @SerializedName("Amount")
    private Integer amount;
    @SerializedName("PatientName")
    private String patientName;
    @SerializedName("PatientEmail")
    private String patientEmail;
    @SerializedName("AppointmentStartTime")
    private String appointmentStartTime;
    @SerializedName("AppointmentEndTime")
    private String appointmentEndTime;
    /**
     * Dates and times stay as the server's text and are not parsed here.
     */
    @SerializedName("AppointmentDate")
    private String appointmentDate;

    public Long getDoctorProfileId() {
        return doctorProfileId;
    }

    /** The month the row stands for, as "yyyy-MM". */
    public String getPaymentMonthDate() {
        return paymentMonthDate;
    }

    public Integer getNumberOfAppointments() {
        return numberOfAppointments;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientEmail() {
        return patientEmail;
    }

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public String getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }
}
