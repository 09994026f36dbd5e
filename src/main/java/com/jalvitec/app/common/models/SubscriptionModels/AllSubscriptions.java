/*
 * Holds the parsed subscription list and flattens it into one list of plan-type details for
 * display. It walks subscription, plan, plan type and detail in turn, and skips null entries and
 * null child lists at the first three levels.
 */
package com.jalvitec.app.common.models.SubscriptionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.SubscriptionListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllSubscriptions implements Serializable {
@SerializedName("subscription")
    @Expose
    private List<Subscription> subscription = null;

    public List<Subscription> getSubscription() {
        return subscription;
    }

    public void setSubscription(List<Subscription> subscription) {
        this.subscription = subscription;
    }

    /**
     * Stamps values onto the detail objects in place rather than copying them. Example: one plan
     * with id 7 holding two plan types of two details each yields four items, all with planId 7
     * and each with its own plan type's discounted price as text, so 500 becomes "500".
     */
    public ArrayList<? extends SubscriptionListItem> getSubscriptionListItems()
    {
        ArrayList<PlanTypeDetail> items =new ArrayList<>();
        // A null list, as Gson leaves it when the key is absent, gives an empty result.
        if(subscription!=null) {
            for (Subscription subscription : this.subscription) {
                if(
                        subscription!=null &&
                        subscription.getData()!=null
                ){
                    for(SubscriptionPlan subscriptionPlan: subscription.getData()){
                        if(
                                subscriptionPlan!=null &&
                                subscriptionPlan.getPlanType()!=null
                        ){
                            for(PlanType planType: subscriptionPlan.getPlanType())
                            {
                                if(planType!=null &&
                                planType.getPlanTypeDetail()!=null) {
                                    for (PlanTypeDetail planTypeDetail : planType.getPlanTypeDetail()) {
                                        planTypeDetail.setPlanTypePeriod(planType.getPlanTypePeriod());
                                        if(planTypeDetail.getPackage()!=null) {
                                            // The people count lives on the plan, so it is pushed
                                            // down for the "Number of Persons covered" row;
                                            // unboxing a null count into the int setter throws.
                                            planTypeDetail.getPackage().setNumberOfPeople(subscriptionPlan.getNumberOfPeople());
                                        }
                                        planTypeDetail.setPrice(planType.getDiscountedPrice()+"");
                                        planTypeDetail.setPlanId(subscriptionPlan.getSubscriptionPlanId());
                                        items.add(planTypeDetail);
                                    }
                                }
                            }
                        }
                    }
                    }
            }
        }
        return items;
    }

}
