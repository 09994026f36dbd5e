package com.jalvitec.app.common.networking;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson instance the networking layer parses and writes models with, and its log.
 */
public class RetrofitConfigurator {
    public static final Gson GSON = new GsonBuilder().create();

    public static void LOG(String message) {
        Log.d("Retrofit", String.valueOf(message));
    }
}
