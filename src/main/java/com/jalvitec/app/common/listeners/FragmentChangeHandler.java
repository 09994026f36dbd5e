package com.jalvitec.app.common.listeners;

import android.os.Bundle;

import com.jalvitec.app.common.utils.Constants;

/**
 * Implemented by a host activity that swaps the fragment it shows in place, e.g. a dashboard when
 * one of its home tiles is tapped. args may be null.
 */
public interface FragmentChangeHandler {

    /**
     * Implementations must handle a null args before reading any extras from it.
     */
    void changeFragment(Constants.Fragment fragment, Bundle args);
}
