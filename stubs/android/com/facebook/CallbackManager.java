// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/** Routes activity results of Facebook screens (here only the login screen) to their callbacks. */
public final class CallbackManager {
    private CallbackManager() {
    }

    /** True when the result belonged to the login screen. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) return false;
        LoginManager.getInstance().finishLogin();
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
