package com.jalvitec.app.common.models;

import java.util.ArrayList;

/**
 * A named plan with the subscriptions it offers (made by DummyCreator).
 */
public class SubscriptionPlan {

    private final String name;
    /**
     * Held as given and not copied, so later changes to the caller's list show here too.
     */
    private final ArrayList<Subscription> subscriptions;

    public SubscriptionPlan(String name, ArrayList<Subscription> subscriptions) {
        this.name = name;
        this.subscriptions = subscriptions;
    }
}
