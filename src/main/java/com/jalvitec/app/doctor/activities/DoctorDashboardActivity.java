/*
 * Sets up the doctor's dashboard screen. After the layout is bound, the menu button and the four
 * bottom tabs are wired to the base class's toggleMenu and changeFragment. onResume then refreshes
 * the notifications badge from the shared unseen count.
 */
package com.jalvitec.app.doctor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseDashboardActivity;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;

/**
 * The doctor's dashboard: home, notifications, appointments and profile tabs, and the doctor's
 * drawer menu; a badge on the notifications tab shows unseen notifications.
 */
public class DoctorDashboardActivity extends BaseDashboardActivity {
    @BindView(R.id.iv_notifications_badge)
    ImageView ivNotificationBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must follow setContentView, since binding looks up iv_notifications_badge in the
        // inflated layout and fails if it is not there.
        ButterKnife.bind(this);
        initMenu();
        findViewById(R.id.btn_menu).setOnClickListener(v -> toggleMenu());
        findViewById(R.id.cont_nav_home).setOnClickListener(v -> changeFragment(Constants.Fragment.DoctorHome, null));
        findViewById(R.id.cont_nav_notification).setOnClickListener(v -> changeFragment(Constants.Fragment.Notifications, null));
        findViewById(R.id.cont_nav_appointment).setOnClickListener(v -> changeFragment(Constants.Fragment.Appointments, null));
        findViewById(R.id.cont_nav_profile).setOnClickListener(v -> changeFragment(Constants.Fragment.DoctorProfile, null));
        // Selects DoctorHome when the activity is created; the home tab makes the same call.
        changeFragment(Constants.Fragment.DoctorHome, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a count that changed while another screen was in front shows on
        // return. The badge shows only for a count above 0.
        ivNotificationBadge.setVisibility(SharedData.getInstance().getUnSeenNotifications() > 0 ? View.VISIBLE : View.GONE);
    }
}
