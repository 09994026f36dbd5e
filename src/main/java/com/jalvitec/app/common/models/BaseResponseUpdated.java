package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries only the envelope: Status (1 = success) and Message.
 */
public class BaseResponseUpdated {
    /**
     * Here success is 1, unlike BaseResponse, where any non-zero value counts.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("Message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
