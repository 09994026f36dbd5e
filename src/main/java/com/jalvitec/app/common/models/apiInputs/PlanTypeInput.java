/*
 * Request body holding one SubscriptionPlanTypeId, set once by the constructor and read by Gson
 * directly from the field.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

public class PlanTypeInput {
    @SerializedName("SubscriptionPlanTypeId")
    int subscriptionPlanTypeId;

    public PlanTypeInput(int subscriptionPlanTypeId) {
        this.subscriptionPlanTypeId = subscriptionPlanTypeId;
    }
}
