package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries only the envelope: Status (non-zero = success) and Message.
 */
public class GeneralResponse {
    /**
     * A missing Status reads as 0, which counts as failure.
     */
    @SerializedName("Status")
    public int status;
    @SerializedName("Message")
    public String message;

    @Override
    public String toString() {
        return status + " " + message;
    }
}
