package com.jalvitec.app.common.activities;

import android.os.Bundle;
import android.view.View;

import com.jalvitec.app.common.utils.Constants;

/**
 * Hosts the call screen ("FragmentId" = Constants.Fragment.CallFragment) apart from other
 * screens, so a call can be resumed from the dashboard.
 */
public class CallActivity extends SimpleFragmentActivity {

    /**
     * The ids a caller passes in the extra "bundle" (patientId, doctorId, appointmentId) become
     * the call screen's own arguments.
     */
    @Override
    public void changeFragment(Constants.Fragment fragment, Bundle args) {
        if (args != null && args.getBundle("bundle") != null) {
            // The nested entries are copied to the top level and overwrite any extra with the same
            // key.
            args.putAll(args.getBundle("bundle"));
        }
        super.changeFragment(fragment, args);
    }

    /** The call screen's controls set android:onClick="onClick"; the screen handles them. */
    public void onClick(View v) {
        // Clicks that arrive before any screen is shown are dropped.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onClick(v);
        }
    }
}
