// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful sign-in (here only of the profile a test set with LoginManager.setNextProfile). */
public final class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
