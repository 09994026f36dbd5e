// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs users in. No sign-in service is here: the login screen is started for a result, which the
 * host hands to CallbackManager; the login then ends with onCancel() on the registered callback,
 * unless a test's own call (setNextProfile) gave the profile the next login returns.
 */
public final class LoginManager {
    /** Request code of the login screen (the SDK's own, 0xface). */
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject nextProfile;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The Facebook user (id, name, e-mail) that the next login signs in. */
    public static void setNextProfile(String id, String name, String email) throws JSONException {
        nextProfile = new JSONObject().put("id", id).put("name", name).put("email", email);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager == null) throw new NullPointerException("callbackManager");
        this.callback = callback;
    }

    /** Signs the current user out; there is never one here. */
    public void logOut() {
    }

    /**
     * The permissions are ignored here, unlike the SDK, which asks the user to grant them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    /** The login screen's result, handed on by CallbackManager. */
    public void finishLogin() {
        JSONObject profile = nextProfile;
        nextProfile = null;
        if (callback == null) return;
        if (profile == null) callback.onCancel();
        else callback.onSuccess(new LoginResult(new AccessToken(profile)));
    }
}
