// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

/**
 * A signed-in user's token. No sign-in service is here, so no token is ever issued and
 * getCurrentAccessToken() is always null.
 */
public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
