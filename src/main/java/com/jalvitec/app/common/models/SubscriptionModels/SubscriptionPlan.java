/*
 * Holds one subscription plan as parsed by Gson, with its price, the number of people covered and
 * its list of plan types. AllSubscriptions reads planType to reach the details and copies this
 * plan's id and people count onto each of them. The interface methods give the plan name and
 * dollar-prefixed price text.
 */
package com.jalvitec.app.common.models.SubscriptionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscriptionPlan implements ListItemSubscriptionPlan,Serializable {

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
     * When this is null, flattening adds nothing for this plan; when it is null or empty,
     * getMonthlyPrice returns null.
     */
    @SerializedName("planType")
    @Expose
    private List<PlanType> planType = null;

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

    public List<PlanType> getPlanType() {
        return planType;
    }

    public void setPlanType(List<PlanType> planType) {
        this.planType = planType;
    }

    /**
     * The list name is the plan name as parsed.
     */
    @Override
    public String getName() {
        return getPlanName();
    }

    @Override
    public String getYearlyPrice() {
        // Prefixes "$" to the plan price, so 99 gives "$99".
        return "$"+getPlanPrice();
    }

    @Override
    public String getMonthlyPrice() {
        // Returns the same text as getYearlyPrice, but only when at least one plan type exists.
        if(planType!=null && planType.size()>0)
            return "$"+getPlanPrice();
        else
            return null;
    }

}
