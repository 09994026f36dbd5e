package com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.SubscriptionListItem;

import java.util.ArrayList;

/**
 * Wrapper for grouped response
 */
public class SubscriptionByPlantype {

    @SerializedName("subscription")
    ArrayList<SubscriptionV2> subscription;

    @SerializedName("payAsYouGo")
    ArrayList<PayAsYouGo> payAsYouGo;

    public ArrayList<SubscriptionV2> getSubscription() {
        return subscription;
    }

    public ArrayList<PayAsYouGo> getPayAsYouGo() {
        return payAsYouGo;
    }


    /**
     * Creates a subscription item list
     *
     * @return a list of list item
     */
    public ArrayList<? extends SubscriptionListItem> getSubscriptionListItems() {
        // Items come from exactly one source. When subscription is non-null, payAsYouGo is ignored
        // even if it is present. When both are null, an empty list is returned.
        ArrayList<SubscriptionListItem> subscriptionListItems = new ArrayList<>();
        if (subscription != null) {
            String previousPackage = null;
            for (SubscriptionV2 subscriptionItem : subscription) {
                if (subscriptionItem != null)

                    if (subscriptionItem.getData() != null)
                        for (SubscriptionPlanV2 planV2 : subscriptionItem.getData()) {
                            // A header is set only on the first plan of each run of equal
                            // PackagePlan values. For example, A, A, B, A gives headers A, null,
                            // B, A. Runs continue across SubscriptionV2 groups because
                            // previousPackage is not reset.
                            if (previousPackage == null) { // the first item will always have a header
                                // If the first PackagePlan is null, previousPackage stays null and
                                // the next plan is treated as first again.
                                previousPackage = planV2.getPackagePlan();//update the previous type
                                planV2.setHeader(previousPackage);
                            } else if (!previousPackage.equals(planV2.getPackagePlan())) {//did the sub-type change
                                // also update the previous type
                                previousPackage = planV2.getPackagePlan();
                                planV2.setHeader(previousPackage);
                            } else {/*the sub-type did not change*/
                                // The header is cleared explicitly because these objects are
                                // reused. A header left over from an earlier call would otherwise
                                // still show.
                                planV2.setHeader(null);// no need to show the header
                            }
                            subscriptionListItems.add(planV2);
                        }
            }
        } else if (payAsYouGo != null)
            for (PayAsYouGo payAsYouGoItem : payAsYouGo) {
                if (payAsYouGoItem != null)

                    if (payAsYouGoItem.getData() != null)
                        for (PayAsYouGoPlan payAsYouGoPlan : payAsYouGoItem.getData()) {
                            // Pay-as-you-go plans get no header handling, because PayAsYouGoPlan
                            // always returns its own fixed header.
                            subscriptionListItems.add(payAsYouGoPlan);
                        }
            }
        return subscriptionListItems;
    }

}
