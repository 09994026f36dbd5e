package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: Status (non-zero = success), Message, and the payload under Data.
 */
public class BaseResponse<ResponseObject> {
    /**
     * Check status before using the payload: zero means failure, and Data may then be absent.
     */
    @SerializedName("Status")
    public int status;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    ResponseObject responseObject;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }
}
