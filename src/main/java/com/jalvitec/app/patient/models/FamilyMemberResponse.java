package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of a family member search: the patients matching the search, best match first.
 */
public class FamilyMemberResponse {
    @SerializedName("Status") private int status;
    @SerializedName("Message") private String message;
    /**
     * Gson leaves this null when the reply has no FamilyMembers key, so callers must check for
     * null before iterating.
     */
    @SerializedName("FamilyMembers") private ArrayList<FamilyMember> familyMembers;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<FamilyMember> getFamilyMembers() {
        return familyMembers;
    }
}
