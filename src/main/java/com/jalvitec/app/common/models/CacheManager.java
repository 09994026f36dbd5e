/*
 * Lazily created singleton over a private SharedPreferences file named "cache", which holds the
 * logged-in user as Gson JSON plus the chat session id and token. The user is kept in memory after
 * the first read, so getCurrentUser decodes the JSON only once until logout. logoutUser clears the
 * whole file, so the chat session id and token are removed as well.
 */
package com.jalvitec.app.common.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvitec.app.application.ApplicationManager;

/**
 * Keeps the logged-in user and the chat session across app starts, in the app's preferences.
 */
public class CacheManager {
    private static final String PREFERENCES = "cache";
    private static final String KEY_USER = "user";
    private static final String KEY_CHAT_SESSION_ID = "chatSessionId";
    private static final String KEY_CHAT_TOKEN = "chatToken";

    private static CacheManager instance;
    private User currentUser;

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) instance = new CacheManager();
        return instance;
    }

    private SharedPreferences preferences() {
        return ApplicationManager.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isUserLoggedIn() {
        return getCurrentUser() != null;
    }

    /**
     * Returns null when no user has been saved, or after logoutUser.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            String json = preferences().getString(KEY_USER, null);
            if (json != null) currentUser = new Gson().fromJson(json, User.class);
        }
        return currentUser;
    }

    /**
     * The memory copy changes at once, and apply() writes to disk in the background.
     */
    public void setLoggedInUser(User user) {
        currentUser = user;
        preferences().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public void logoutUser() {
        currentUser = null;
        preferences().edit().clear().apply();
    }

    public String getChatSessionId() {
        return preferences().getString(KEY_CHAT_SESSION_ID, "");
    }

    public void setChatSessionId(String sessionId) {
        preferences().edit().putString(KEY_CHAT_SESSION_ID, sessionId).apply();
    }

    public String getChatToken() {
        return preferences().getString(KEY_CHAT_TOKEN, "");
    }

    public void setChatToken(String token) {
        preferences().edit().putString(KEY_CHAT_TOKEN, token).apply();
    }
}
