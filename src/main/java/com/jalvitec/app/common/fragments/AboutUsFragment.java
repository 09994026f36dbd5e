/*
 * Inflates the static About Us layout with no bindings or listeners, asks the base for the header,
 * and identifies itself by the name "AboutUs" and the title "About Us".
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvitec.app.R;

/**
 * The drawer's About Us page (Constants.Fragment.AboutUs): what the app offers.
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getName() {
        return "AboutUs";
    }

    @Override
    public String getTitle() {
        return "About Us";
    }
}
