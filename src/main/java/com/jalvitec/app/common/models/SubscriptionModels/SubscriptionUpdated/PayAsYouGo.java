package com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of pay-as-you-go plans, in the grouped response.
 */
public class PayAsYouGo implements Serializable {
    /**
     * Null when the reply has no "data" key; Gson leaves the field unset rather than giving an
     * empty list.
     */
    @SerializedName("data")
    private ArrayList<PayAsYouGoPlan> data;

    public ArrayList<PayAsYouGoPlan> getData() {
        return data;
    }
}
