// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

import org.json.JSONObject;

/**
 * A signed-in user's token; it carries the profile that the "me" request returns. No user stays
 * signed in here, so getCurrentAccessToken() is always null.
 */
public final class AccessToken {
    final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
