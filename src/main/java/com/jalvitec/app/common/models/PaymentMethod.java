package com.jalvitec.app.common.models;

import org.json.JSONObject;

/**
 * A payment method saved on the user's account.
 */
public class PaymentMethod {
    private final String id;
    private final String title;

    public PaymentMethod(JSONObject json) {
        // optString gives "" for a missing key, so neither field ends up null from a missing key.
        id = json.optString("Id");
        title = json.optString("Title");
    }
}
