/*
 * Request body pairing a coupon code with the patient it applies to and a discount id, each
 * serialized by Gson under its capitalized key.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddDiscountInput {
    @SerializedName("CoupenCode")
    @Expose
    private String coupenCode;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("DiscountId")
    @Expose
    private Integer discountId;

    /**
     * No defaults are applied: any argument passed as null stays null in the request, and Gson by
     * default leaves null fields out of the JSON.
     */
    public AddDiscountInput(String coupenCode, Integer patientId, Integer discountId) {
        super();
        this.coupenCode = coupenCode;
        this.patientId = patientId;
        this.discountId = discountId;
    }

    public String getCoupenCode() {
        return coupenCode;
    }

    public void setCoupenCode(String coupenCode) {
        this.coupenCode = coupenCode;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Integer getDiscountId() {
        return discountId;
    }

    public void setDiscountId(Integer discountId) {
        this.discountId = discountId;
    }

}
