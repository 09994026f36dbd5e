/*
 * Shows a single notice telling the user in how many days their account will be activated, under a
 * header titled "Account Activation".
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.SharedData;

public class FragmentAccountActivation extends BaseFragment {

    @BindView(R.id.tv_activation_days)
    TextView tvActivation;

    @Override
    public String getName() {
        return "Account Activation";
    }

    @Override
    public String getTitle() {
        return "Account Activation";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_activation, container, false);
        // Binding must happen before tvActivation is used on the next line, or that field would
        // still be null.
        ButterKnife.bind(this, view);
        // The day count is read from the shared singleton once, when the view is created, so a
        // later change is not shown until the view is rebuilt; a count of 3 gives "Your account
        // will be activated in 3 days".
        tvActivation.setText("Your account will be activated in " + SharedData.getInstance().getActivationDays() + " days");
        return  view;
    }
}
