/*
 * Shows one line of text: onCreate copies the launching intent's "mytext" extra into tv_title, the
 * key SubscriptionPlans fills; a missing extra leaves the view empty.
 */
package com.jalvitec.app.patient.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvitec.app.R;

public class SubscriptionPlans2 extends AppCompatActivity {
    TextView mTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_plans2);

        mTextview = (TextView) findViewById(R.id.tv_title);
        mTextview.setText(getIntent().getStringExtra("mytext"));
    }
}
