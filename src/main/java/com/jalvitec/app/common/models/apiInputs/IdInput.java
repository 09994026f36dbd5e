package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

/**
 * Class for request data only. Takes an Id
 */
public class IdInput {

    /**
     * Sent under the key "Id". An int always serialises a value, 0 by default.
     */
    @SerializedName("Id")
    int id;

    public IdInput(int id) {
        this.id = id;
    }
}
