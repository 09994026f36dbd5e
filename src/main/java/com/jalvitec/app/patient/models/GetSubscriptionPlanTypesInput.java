/*
 * Holds a nullable chronic flag, which Gson maps to the JSON key IsChronic, plus an admin id taken
 * from Constants.ADMIN_ID as each instance is built.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.Constants;

import java.io.Serializable;

public class GetSubscriptionPlanTypesInput implements Serializable {
    public String AppAdminId = Constants.ADMIN_ID;
    @SerializedName("IsChronic")
    @Expose
    private Boolean isChronic;

    public GetSubscriptionPlanTypesInput(Boolean isChronic) {
        this.isChronic = isChronic;
    }

    public Boolean getIsChronic() {
        return isChronic;
    }

    public void setIsChronic(Boolean isChronic) {
        this.isChronic = isChronic;
    }
}
