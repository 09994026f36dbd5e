/*
 * Credential pair that Gson serializes under the lowercase username and password keys; only the
 * constructor sets the fields, and there are no getters.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserNamePassword implements Serializable{
    @SerializedName("username") String userName;
    @SerializedName("password") String password;

    public UserNamePassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
