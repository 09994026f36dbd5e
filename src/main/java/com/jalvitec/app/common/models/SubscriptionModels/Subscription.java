package com.jalvitec.app.common.models.SubscriptionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the subscription response: a name and the plans it holds.
 */
public class Subscription implements Serializable {
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Stays null when the reply has no "data" key, so callers of getData must check for null
     * before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<SubscriptionPlan> data = null;

    public String getName() {
        return name;
    }

    public List<SubscriptionPlan> getData() {
        return data;
    }
}
