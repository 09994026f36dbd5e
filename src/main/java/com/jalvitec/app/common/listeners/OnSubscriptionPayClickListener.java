package com.jalvitec.app.common.listeners;

/**
 * Payment choices on a row of the subscription plans list, each reported with the row position.
 * The discounted-plan and corporate choices are shown only by some screens, so they do nothing
 * unless overridden.
 */
public interface OnSubscriptionPayClickListener {

    /**
     * These three have no default, so every screen listing plans must handle each payment method.
     */
    void onPayUsingPayStackTapped(int position);

    void onPayUsingPaypalTapped(int position);

    void onManualPaymentTapped(int position);

    default void onDiscountedPlanTapped(int position) {
    }

    default void onPayCorporateClicked(int position) {
    }
}
