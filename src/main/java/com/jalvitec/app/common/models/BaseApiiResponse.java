/*
 * Generic Gson envelope whose Status and Message are parsed but have no getter, so only the typed
 * Result is exposed.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope whose payload comes under "Result".
 */
public class BaseApiiResponse<T> {
    @SerializedName("Status")
    int status;
    @SerializedName("Message")
    String message;
    @SerializedName("Result")
    T result;

    public T getResult() {
        return result;
    }
}
