package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push message about an appointment (data "type" = "appointment"). MessagingService turns the
 * push's flat data map into JSON and reads it with Gson, so the keys are the push data keys.
 * Serializable so it can travel in an Intent or a Bundle.
 */
public class AppointmentNotification implements Serializable {

    /**
     * The keys must match the push data keys exactly, because the data map is read as JSON with
     * these names.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * This is a String because push data values are all strings; parse it before using it as a
     * number.
     */
    @SerializedName("appointmentId")
    @Expose
    private String appointmentId;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getAppointmentId() {
        return appointmentId;
    }
}
