// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful sign-in; none happens here, since no sign-in service is here. */
public final class LoginResult {
    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
