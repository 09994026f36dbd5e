// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A request to the Graph API. No Graph service is here: executing one answers on the main thread
 * with the profile the token carries, or with no object and an error when there is none.
 */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** A request for the signed-in user ("me"). */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response = accessToken != null && accessToken.profile != null
                ? new GraphResponse(accessToken.profile, null)
                : new GraphResponse(null, new FacebookException("No Graph service is available for " + parameters.getString("fields", "me")));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(response.getJSONObject(), response);
        });
    }
}
