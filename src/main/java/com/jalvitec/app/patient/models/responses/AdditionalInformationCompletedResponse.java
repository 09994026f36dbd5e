package com.jalvitec.app.patient.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the patient has completed the additional personal information (Result) and whether a
 * subscription is available to them.
 */
public class AdditionalInformationCompletedResponse {
    /**
     * Gson fills these fields from the server's capitalised keys; a key missing from the response
     * leaves the default: 0 for Status, false for both flags.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Result")
    private boolean result;
    @SerializedName("IsSubscriptionAvailable")
    private boolean isSubscriptionAvailable;

    public int getStatus() {
        return status;
    }

    public boolean getResult() {
        return result;
    }

    public boolean getIsSubscriptionAvailable() {
        return isSubscriptionAvailable;
    }
}
