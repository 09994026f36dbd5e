/*
 * Contract for a plan shown by its name with yearly and monthly price text.
 */
package com.jalvitec.app.common.models.SubscriptionModels;

public interface ListItemSubscriptionPlan {

    public String getName();

    public String getYearlyPrice();

    public String getMonthlyPrice();



}
