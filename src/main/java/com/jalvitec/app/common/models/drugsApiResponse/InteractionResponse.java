/*
 * Interaction search reply. total_results is a primitive int, so it reads 0 when absent, while
 * interactions stays null. The count is not checked against the list length.
 */
package com.jalvitec.app.common.models.drugsApiResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InteractionResponse {


    @SerializedName("total_results")
    private int totalResults;

    @SerializedName("interactions")
    private ArrayList<Interaction>interactions;

    public ArrayList<Interaction> getInteractions() {
        return interactions;
    }

    public int getTotalResults() {
        return totalResults;
    }

}
