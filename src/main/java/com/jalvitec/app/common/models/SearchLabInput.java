/*
 * Request body that sends search text under the JSON key Data.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

public class SearchLabInput {
    public SearchLabInput(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @SerializedName("Data")
    String searchQuery;

}
