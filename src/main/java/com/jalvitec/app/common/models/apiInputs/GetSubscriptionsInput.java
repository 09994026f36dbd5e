/*
 * Request body selecting subscriptions by plan id and plan type id, both written by Gson under
 * their capitalized keys.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSubscriptionsInput {

    /**
     * Both ids are held as Strings, so they are sent as JSON strings, whereas SubscriptionPlanV2
     * and PlanTypeV2 read the same keys as integers.
     */
    @SerializedName("SubscriptionPlanId")
    @Expose
    private String subscriptionPlanId;
    @SerializedName("SubscriptionPlanTypeId")
    @Expose
    private String subscriptionPlanTypeId;

    public GetSubscriptionsInput(String subscriptionPlanId, String subscriptionPlanTypeId) {
        super();
        this.subscriptionPlanId = subscriptionPlanId;
        this.subscriptionPlanTypeId = subscriptionPlanTypeId;
    }

    public String getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(String subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getSubscriptionPlanTypeId() {
        return subscriptionPlanTypeId;
    }

    public void setSubscriptionPlanTypeId(String subscriptionPlanTypeId) {
        this.subscriptionPlanTypeId = subscriptionPlanTypeId;
    }

}
