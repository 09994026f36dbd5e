/*
 * Request body for a time zone update: Gson writes loginId and timezone under the LoginId and
 * Timezone keys, filled by the Integer-and-String constructor or the setters.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateTimezoneInput {

    @SerializedName("LoginId")
    @Expose
    private Integer loginId;
    @SerializedName("Timezone")
    @Expose
    private String timezone;

    public UpdateTimezoneInput(int loginId, int timezone) {

    }

    /**
     * Boxed parameters, so a null login id is stored as is and, with default Gson settings, left
     * out of the JSON.
     */
    public UpdateTimezoneInput(Integer loginId, String timezone) {
        this.loginId = loginId;
        this.timezone = timezone;
    }

    public Integer getLoginId() {
        return loginId;
    }

    public void setLoginId(Integer loginId) {
        this.loginId = loginId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
