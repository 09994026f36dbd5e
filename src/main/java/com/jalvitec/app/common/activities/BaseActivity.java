/*
 * Adds versions of starting an activity, starting one for a result and going back that can play a
 * slide transition. Each one calls the platform method first and then, only when animate is true,
 * overrides the pending transition with the platform slide-in-left and slide-out-right animations.
 */
package com.jalvitec.app.common.activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: starting and leaving screens with or without the slide animation.
 */
public class BaseActivity extends AppCompatActivity {

    public void startActivity(Intent intent, boolean animate) {
        startActivity(intent);
        // overridePendingTransition must directly follow the start call to affect that transition.
        if (animate) overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean animate) {
        startActivityForResult(intent, requestCode);
        if (animate) overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void onBackPressed(boolean animate) {
        // Going back uses the same slide pair, so the previous screen also slides in from the
        // left.
        super.onBackPressed();
        if (animate) overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
