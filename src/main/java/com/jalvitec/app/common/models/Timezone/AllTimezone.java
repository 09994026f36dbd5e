/*
 * Gson response wrapper holding a numeric status and the list of Timezone entries.
 */
package com.jalvitec.app.common.models.Timezone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllTimezone {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * The JSON key is Message and the accessors are getMessage and setMessage, though the field
     * holds the timezone list; it is null until it is set or deserialized.
     */
    @SerializedName("Message")
    @Expose
    private List<Timezone> timezone = null;

    public AllTimezone() {
    }

    public AllTimezone(Integer status, List<Timezone> timezone) {
        super();
        this.status = status;
        this.timezone = timezone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Timezone> getMessage() {
        return timezone;
    }

    public void setMessage(List<Timezone> message) {
        this.timezone = message;
    }

}
