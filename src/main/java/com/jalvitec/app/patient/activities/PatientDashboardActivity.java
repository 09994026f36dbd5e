/*
 * Sets up the patient dashboard screen: after the shared base setup it inflates the dashboard
 * layout, binds the views, builds the menu, wires the menu button and the four bottom tabs, and
 * starts on the home tab.
 */
package com.jalvitec.app.patient.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseDashboardActivity;
import com.jalvitec.app.common.utils.Constants;

/**
 * The patient's dashboard: home, notifications, appointments and profile tabs, and the patient's
 * drawer menu.
 */
public class PatientDashboardActivity extends BaseDashboardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls below, which
        // look up views in it.
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        initMenu();
        findViewById(R.id.btn_menu).setOnClickListener(v -> toggleMenu());
        findViewById(R.id.cont_nav_home).setOnClickListener(v -> changeFragment(Constants.Fragment.PatientHome, null));
        findViewById(R.id.cont_nav_notification).setOnClickListener(v -> changeFragment(Constants.Fragment.Notifications, null));
        findViewById(R.id.cont_nav_appointment).setOnClickListener(v -> changeFragment(Constants.Fragment.Appointments, null));
        findViewById(R.id.cont_nav_profile).setOnClickListener(v -> changeFragment(Constants.Fragment.PatientProfile, null));
        // This runs on every creation, including when savedInstanceState is not null.
        changeFragment(Constants.Fragment.PatientHome, null);
    }
}
