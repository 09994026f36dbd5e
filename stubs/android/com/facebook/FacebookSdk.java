// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** Nothing to set up: no Facebook service is here. */
    public static void sdkInitialize(Context context) {
        if (context == null) throw new NullPointerException("context");
    }
}
