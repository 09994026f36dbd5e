/*
 * Request body that sends the constructor's userId under the JSON key PatientId.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

public class UserIdInput {
    @SerializedName("PatientId")
    int userIdInput;

    public UserIdInput(int userId) {
        userIdInput = userId;
    }
}
