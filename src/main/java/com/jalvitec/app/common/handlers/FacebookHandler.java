/*
 * Wraps the Facebook SDK login for this app: it signs the user in with profile and email read
 * permissions, then asks the Graph API for the current user. It hands the id and email to a
 * listener. Setup happens in the constructor, which initialises the SDK and registers a login
 * callback. login() starts the flow. The host activity must pass its activity results to
 * onActivityResult, because that is how the SDK delivers the login outcome to the registered
 * callback. Both the callback and login() end in getFbUserData, which reads the shared
 * facebookAccessToken field.
 */
package com.jalvitec.app.common.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalvitec.app.common.listeners.OnFacebookResultsListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONObject;

public class FacebookHandler {

    private AccessToken facebookAccessToken;
    private CallbackManager facebookCallbackManager;

    /**
     * A weak reference stops this handler from keeping the listener alive. Every callback checks
     * get() for null and drops the result if the listener is gone.
     */
    private WeakReference<OnFacebookResultsListener> onFacebookLoginListener;

    public FacebookHandler(Context context, OnFacebookResultsListener onFacebookLoginListener) {

        this.onFacebookLoginListener = new WeakReference<>(onFacebookLoginListener);
        initHelper(context);

    }

    private void initHelper(Context context) {

        // The SDK must be initialised before the CallbackManager is created and LoginManager is
        // used below.
        FacebookSdk.sdkInitialize(context);
        facebookCallbackManager = CallbackManager.Factory.create();

        // The callback goes on the LoginManager singleton, so it receives results from the
        // logInWithReadPermissions call in login().
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The token is stored before the request because getFbUserData reads the
                        // field rather than taking a parameter.
                        facebookAccessToken = loginResult.getAccessToken();
                        getFbUserData();
                    }

                    @Override
                    public void onCancel() {
                        if (onFacebookLoginListener != null && onFacebookLoginListener.get() != null) {
                            onFacebookLoginListener.get().onFacebookLoginError("User Canceled");
                        }

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (onFacebookLoginListener != null && onFacebookLoginListener.get() != null) {
                            onFacebookLoginListener.get().onFacebookLoginError(exception.toString());
                        }
                    }
                });

    }


    public void login(Activity activity) {

        // Any existing session is logged out first. A token is then looked up again: with none,
        // the login screen is launched, and the result comes back through onActivityResult to the
        // callback above.
        LoginManager.getInstance().logOut();
        facebookAccessToken = AccessToken.getCurrentAccessToken();
        if (facebookAccessToken == null) {


            LoginManager.getInstance().logInWithReadPermissions(activity,
                    Arrays.asList("public_profile", "email"));
        } else {
            getFbUserData();
        }

    }

    private void getFbUserData() {

        GraphRequest request = GraphRequest.newMeRequest(
                facebookAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // A null JSON body means the Graph request failed, so the listener gets
                        // the response's error text instead of user data.
                        JSONObject jObject = response.getJSONObject();
                        if (jObject == null) {
                            if (onFacebookLoginListener != null && onFacebookLoginListener.get() != null) {
                                onFacebookLoginListener.get().onFacebookLoginError(String.valueOf(response.getError()));
                            }
                            return;
                        }


                        // facebook ID
                        String fb_id = jObject.optString("id");
                        // optString returns an empty string for a missing key. For example, if the
                        // user withheld email permission, fb_email arrives as "".
                        String fb_email = jObject.optString("email");

                        if (onFacebookLoginListener != null && onFacebookLoginListener.get() != null) {
                            onFacebookLoginListener.get().onFacebookLoginComplete(fb_id, fb_email);
                        }

                    }
                });

        Bundle bundle = new Bundle();
        // Graph fields requested for the current user; only id and email are passed on to the
        // listener.
        bundle.putString("fields", "id,name,email,education,work,link,picture.type(large)");
        request.setParameters(bundle);
        request.executeAsync();
    }

    /**
     * Forwards the activity result to the SDK's callback manager. Without this call, none of the
     * callbacks registered in initHelper would run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

}
