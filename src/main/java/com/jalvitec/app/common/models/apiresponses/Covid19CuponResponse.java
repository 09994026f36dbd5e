/*
 * Holds one plan record parsed from JSON by Gson. Each field is bound to a JSON key through
 * @SerializedName, and a nested PlanType object is parsed from the planType key. The getters and
 * setters only read and write the fields, with no checks or computed values, and any key missing
 * from the JSON leaves its field null.
 */
package com.jalvitec.app.common.models.apiresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Covid19CuponResponse {

    @SerializedName("SubscriptionPlanId")
    @Expose
    private Integer subscriptionPlanId;
    @SerializedName("PackagePlan")
    @Expose
    private String packagePlan;
    @SerializedName("PlanName")
    @Expose
    private String planName;
    @SerializedName("PlanPrice")
    @Expose
    private Integer planPrice;
    @SerializedName("NumberOfPeople")
    @Expose
    private Integer numberOfPeople;
    /**
     * Unlike the other keys here, this one starts in lower case. Gson matches names exactly, so a
     * PlanType key in the JSON would leave this field null.
     */
    @SerializedName("planType")
    @Expose
    private PlanType planType;

    public Integer getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(Integer subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getPackagePlan() {
        return packagePlan;
    }

    public void setPackagePlan(String packagePlan) {
        this.packagePlan = packagePlan;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public Integer getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(Integer planPrice) {
        this.planPrice = planPrice;
    }

    public Integer getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(Integer numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public PlanType getPlanType() {
        return planType;
    }

    public void setPlanType(PlanType planType) {
        this.planType = planType;
    }

}
