/*
 * Holds one pricing option for a plan: its type label, period, discount and prices, plus the
 * nested Package of included services, all filled by Gson from the matching JSON keys. No field is
 * derived from another. The discount percentage and both prices are stored as delivered, and each
 * stays null if its key is absent.
 */
package com.jalvitec.app.common.models.apiresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanType {

    @SerializedName("SubscriptionPlanTypeId")
    @Expose
    private Integer subscriptionPlanTypeId;
    @SerializedName("PlanType")
    @Expose
    private String planType;
    @SerializedName("DiscountPercentage")
    @Expose
    private Integer discountPercentage;
    @SerializedName("PlanTypePeriod")
    @Expose
    private Integer planTypePeriod;
    @SerializedName("DiscountedPrice")
    @Expose
    private Integer discountedPrice;
    @SerializedName("ActualPrice")
    @Expose
    private Integer actualPrice;
    @SerializedName("package")
    @Expose
    private Package _package;

    public Integer getSubscriptionPlanTypeId() {
        return subscriptionPlanTypeId;
    }

    public void setSubscriptionPlanTypeId(Integer subscriptionPlanTypeId) {
        this.subscriptionPlanTypeId = subscriptionPlanTypeId;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public Integer getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Integer discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Integer getPlanTypePeriod() {
        return planTypePeriod;
    }

    public void setPlanTypePeriod(Integer planTypePeriod) {
        this.planTypePeriod = planTypePeriod;
    }

    public Integer getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(Integer discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public Integer getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(Integer actualPrice) {
        this.actualPrice = actualPrice;
    }

    public Package getPackage() {
        return _package;
    }

    public void setPackage(Package _package) {
        this._package = _package;
    }

}
