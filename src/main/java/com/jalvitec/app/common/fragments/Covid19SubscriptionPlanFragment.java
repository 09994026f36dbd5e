/*
 * Shows the COVID-19 subscription plan screen by inflating its layout without attaching it to the
 * container; it binds no views and handles no input.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvitec.app.R;

public class Covid19SubscriptionPlanFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_covid19_subscription_plan, container, false);
        return view;
    }
}
