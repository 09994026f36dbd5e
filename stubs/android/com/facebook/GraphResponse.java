// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

import org.json.JSONObject;

/** The answer to a GraphRequest. */
public final class GraphResponse {
    private final JSONObject jsonObject;
    private final FacebookException error;

    GraphResponse(JSONObject jsonObject, FacebookException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /** The returned object, or null when the request failed. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** What went wrong, or null when the request succeeded. */
    public FacebookException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "GraphResponse{jsonObject=" + jsonObject + ", error=" + (error == null ? null : error.getMessage()) + "}";
    }
}
