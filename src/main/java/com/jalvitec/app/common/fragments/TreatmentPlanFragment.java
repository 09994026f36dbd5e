package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

/**
 * Kept only as the class that its first-commit TreatmentPlanFragment_ViewBinding binds; nothing
 * opens it (the treatment plan tiles and buttons open the order list).
 */
public class TreatmentPlanFragment extends BaseFragment {

    @BindView(R.id.tv_no_records) TextView tvNoRecords;
    @BindView(R.id.rv_prescriptions) RecyclerView rvPrescriptions;
    @BindView(R.id.btn_add_plan) Button btnAddPlan;

    @Override
    public String getName() {
        // This key is a fixed string, separate from the displayed title below, so changing the
        // title leaves the key as it is.
        return "TreatmentPlan";
    }

    @Override
    public String getTitle() {
        return "Treatment Plan";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_treatment_plan, container, false);
        // The three bound fields stay null until this call, so nothing may touch them before
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }
}
