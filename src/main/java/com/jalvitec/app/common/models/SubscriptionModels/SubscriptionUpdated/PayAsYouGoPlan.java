/*
 * Subscription plan whose list header is always the fixed text Pay.
 */
package com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated;

public class PayAsYouGoPlan extends SubscriptionPlanV2 {

    @Override
    public String getHeader() {
        return "Pay";
    }
}
