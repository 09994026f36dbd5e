package com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of plans of a plan type, in the grouped response.
 */
public class SubscriptionV2 implements Serializable {
    /**
     * Null when the reply has no "data" key; Gson does not make an empty list for a missing key.
     */
    @SerializedName("data")
    private ArrayList<SubscriptionPlanV2> data;

    public ArrayList<SubscriptionPlanV2> getData() {
        return data;
    }
}
