package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body for starting (or reopening) the chat between these users: {"Users":[{"LoginId",
 * "UserType"}, ...]}.
 */
public class ChatUsers {

    @SerializedName("Users")
    @Expose
    private ArrayList<ChatUserModel> users;

    /**
     * The list is kept as given, not copied, so later changes to it show up in the request.
     */
    public ChatUsers(ArrayList<ChatUserModel> users) {
        this.users = users;
    }

    public ArrayList<ChatUserModel> getUsers() {
        return users;
    }
}
