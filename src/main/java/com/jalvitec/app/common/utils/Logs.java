package com.jalvitec.app.common.utils;

import android.util.Log;

/**
 * Debug logging of server replies and of the app's own steps.
 */
public class Logs {
    /**
     * Server replies log under "API" and appLog under "App", so the two can be filtered apart.
     */
    private static final String TAG = "API";

    public static void apiResponse(String response) {
        // String.valueOf turns null into "null", because Log.d throws on a null message.
        Log.d(TAG, String.valueOf(response));
    }

    /** Debug logging of the app's own steps. */
    public static void appLog(String message) {
        Log.d("App", String.valueOf(message));
    }
}
