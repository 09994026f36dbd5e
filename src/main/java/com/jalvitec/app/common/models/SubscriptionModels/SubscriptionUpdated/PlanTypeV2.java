/*
 * Gson-mapped plan type nested in SubscriptionPlanV2, holding a type id, period, label, discount
 * figures and the Package of included services. SubscriptionPlanV2 reads the type id and period to
 * choose its period suffix and button text, and reads the package to build its feature rows.
 */
package com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.SubscriptionModels.Package;

import java.io.Serializable;

public class PlanTypeV2 implements Serializable {
    @Expose
    @SerializedName("SubscriptionPlanTypeId")
    private Integer subscriptionPlanTypeId;

    public Integer getPlanTypePeriod() {
        return planTypePeriod;
    }

    public void setPlanTypePeriod(Integer planTypePeriod) {
        this.planTypePeriod = planTypePeriod;
    }

    @SerializedName("PlanTypePeriod")
    private Integer planTypePeriod;
    @Expose
    @SerializedName("PlanType")
    private String planType;
    @Expose
    @SerializedName("DiscountPercentage")
    private Integer discountPercentage;

    @SerializedName("DiscountedPrice")
    private Integer discountedPrice;

    /**
     * Read from the lowercase JSON key package; SubscriptionPlanV2.getPackages returns no rows
     * when it is null.
     */
    @Expose
    @SerializedName("package")
    private Package _package;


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

    public Package get_package() {
        return _package;
    }

    public void set_package(Package _package) {
        this._package = _package;
    }

}
