/*
 * Request body that wraps one query string, written under the lowercase JSON key query.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

public class QueryRequest {

    @SerializedName("query")
    String query;

    public QueryRequest(String query) {
        this.query = query;
    }
}
