/*
 * Gson target for the diagnosis reply. Status is read into a field that has no getter, so callers
 * only see the list.
 */
package com.jalvitec.app.common.models.GetDiagnosis;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The diagnosis list; it comes under "Message".
 */
public class GetDiagnosisResponse {

    @SerializedName("Status")
    private int status;
    @SerializedName("Message")
    private List<Message> message;

    public List<Message> getMessage() {
        return message;
    }
}
