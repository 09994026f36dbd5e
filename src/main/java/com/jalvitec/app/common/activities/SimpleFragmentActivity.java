package com.jalvitec.app.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.utils.Constants;

/**
 * Shows the one screen named by the int extra "FragmentId" (a Constants.Fragment ordinal); the
 * other extras are the fragment's arguments.
 */
public class SimpleFragmentActivity extends BaseFragmentActivity {

    public static void startActivity(Activity activity, Constants.Fragment fragment, Bundle args) {
        Intent intent = new Intent(activity, SimpleFragmentActivity.class);
        if (args != null) intent.putExtras(args);
        // This is put after the other extras, so it wins over any "FragmentId" in args. onCreate
        // uses it as an index into Constants.Fragment.values(), so reordering the enum changes
        // which screen an id opens.
        intent.putExtra("FragmentId", fragment.ordinal());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        // Binding needs the inflated views, so it must follow setContentView.
        ButterKnife.bind(this);
        findViewById(R.id.btn_header_back).setOnClickListener(v -> onBackPressed());

        int fragmentId = getIntent().getIntExtra("FragmentId", Constants.Fragment.None.ordinal());
        // Without the extra, the None screen is chosen, and an id outside values() throws. The
        // arguments passed on include "FragmentId" itself.
        changeFragment(Constants.Fragment.values()[fragmentId], getIntent().getExtras());
    }

    /**
     * Results of activities started by the activity on a fragment's behalf go to that fragment
     * (those the fragment started itself carry its index in the high bits and reach it anyway).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes whose upper 16 bits are zero pass: 0x00000005 does and 0x00010005 does not.
        if (currentFragment != null && (requestCode & 0xffff0000) == 0) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Likewise for permissions the activity asked for on a fragment's behalf. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentFragment != null && (requestCode & 0xffff0000) == 0) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
