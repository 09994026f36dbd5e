/*
 * Groups the details that share one plan type under a subscription plan. During flattening its
 * period and discounted price are copied onto every detail in planTypeDetail, so all details of
 * one plan type carry the same price and period.
 */
package com.jalvitec.app.common.models.SubscriptionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlanType implements Serializable {

    @SerializedName("SubscriptionPlanTypeId")
    @Expose
    private Integer subscriptionPlanTypeId;
    @SerializedName("PlanType")
    @Expose
    private String planType;
    @SerializedName("DiscountPercentage")
    @Expose
    private Integer discountPercentage;
    /**
     * When this is null, flattening skips this plan type and adds nothing for it.
     */
    @SerializedName("planTypeDetail")
    @Expose
    private List<PlanTypeDetail> planTypeDetail = null;
    @SerializedName("PlanTypePeriod")
    private Integer planTypePeriod;
    /**
     * Copied into each detail's price as decimal text, so 500 becomes "500".
     */
    @SerializedName("DiscountedPrice")
    private Integer discountedPrice;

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

    public List<PlanTypeDetail> getPlanTypeDetail() {
        return planTypeDetail;
    }

    public void setPlanTypeDetail(List<PlanTypeDetail> planTypeDetail) {
        this.planTypeDetail = planTypeDetail;
    }

}
