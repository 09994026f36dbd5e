/*
 * Request body that sends one integer under the JSON key Id.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostIdInput implements Serializable{
    @SerializedName("Id")
    int id;

    public PostIdInput(int id) {
        this.id = id;
    }
}
