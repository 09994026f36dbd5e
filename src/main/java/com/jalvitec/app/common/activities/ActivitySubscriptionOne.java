/*
 * Shows a fixed subscription layout, with no bound views and no behaviour of its own.
 */
package com.jalvitec.app.common.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvitec.app.R;

public class ActivitySubscriptionOne extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_one);
    }
}
