/*
 * Makes the running Application reachable from static code and records which activity was last
 * resumed. onCreate stores the instance, registers this object for activity lifecycle callbacks
 * and registers a receiver for push broadcasts. After that the resume, pause and destroy callbacks
 * keep IS_APP_RUNNING and currentActivity up to date, and the other callbacks do nothing.
 */
package com.jalvitec.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.jalvitec.app.common.receiver.PushNotificationBroadcastReceiver;

/**
 * The app's Application: gives static access to the app context and tracks the activity in front.
 */
public class ApplicationManager extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once in onCreate, so getContext returns null if it is called before then.
     */
    private static ApplicationManager instance;

    /** True while any activity of the app is resumed. */
    public static boolean IS_APP_RUNNING = false;

    /**
     * Not cleared on pause, so it can name an activity that is paused or stopped until that
     * activity is destroyed.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // MessagingService's "PushNotificationBroadCast" reaches the app while it runs.
        IntentFilter pushFilter = new IntentFilter(PushNotificationBroadcastReceiver.ACTION);
        // The registerReceiver overload that takes an export flag exists from API 33;
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(new PushNotificationBroadcastReceiver(), pushFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new PushNotificationBroadcastReceiver(), pushFilter);
        }
    }

    public static Context getContext() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        IS_APP_RUNNING = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // When one activity opens another, Android pauses the old one before it resumes the new
        // one, so the flag is false only briefly and ends true.
        IS_APP_RUNNING = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check stops the late destroy of an earlier activity from clearing the one
        // that was resumed after it.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
