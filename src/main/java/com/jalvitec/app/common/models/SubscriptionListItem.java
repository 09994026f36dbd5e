/*
 * Contract for rows in a subscription list: implementers supply packages, period, price text, type
 * and title, while header and button text default to null unless overridden.
 */
package com.jalvitec.app.common.models;

import java.util.ArrayList;

public interface SubscriptionListItem {
    enum SubscriptionTypes {
        Solo,
        Bronze,
        Silver,
        Gold,
        Personal,
        CorporateFamily,
        ArmedForces,
        Payg
    }

    default String getHeader() {
        return null;
    }

    ArrayList<ListItemValue> getPackages();

    String getPeriod();

    String getPriceAndCurrency();
    String getType();

    String getTitle();

    default String getBtnText() {
        return null;
    }
}
