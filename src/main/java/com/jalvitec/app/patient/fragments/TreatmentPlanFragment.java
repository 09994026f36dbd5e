package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.PrescriptionListAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.listeners.OnPrescriptionItemClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.models.PatientProfile;

/**
 * A patient's treatment plans (the prescriptions on the profile). Opening a plan, or adding one
 * (doctors only), goes to the patient's order list, where plans are written and sent.
 */
public class TreatmentPlanFragment extends BaseFragment implements OnPrescriptionItemClickListener {

    @BindView(R.id.tv_no_records) TextView tvNoRecords;
    @BindView(R.id.rv_prescriptions) RecyclerView rvPrescriptions;
    @BindView(R.id.btn_add_plan) Button btnAddPlan;

    private PatientProfile profile;
    private boolean isEditAllowed;

    public static TreatmentPlanFragment create(PatientProfile profile, boolean isEditAllowed) {
        TreatmentPlanFragment fragment = new TreatmentPlanFragment();
        fragment.profile = profile;
        fragment.isEditAllowed = isEditAllowed;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treatment_plan, container, false);
        ButterKnife.bind(this, view);
        rvPrescriptions.setLayoutManager(new LinearLayoutManager(context));
        PrescriptionListAdapter adapter = new PrescriptionListAdapter(tvNoRecords, isEditAllowed, this);
        rvPrescriptions.setAdapter(adapter);
        adapter.setPrescriptions(profile == null ? null : profile.getPrescriptions());
        boolean isDoctor = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor;
        btnAddPlan.setVisibility(isDoctor && isEditAllowed ? View.VISIBLE : View.GONE);
        btnAddPlan.setOnClickListener(v -> openOrderList());
        return view;
    }

    private void openOrderList() {
        if (profile != null) SharedData.getInstance().setSelectedPatientId(profile.getPatientId());
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.ORDERLIST, null);
    }

    @Override
    public void onPrescriptionDetailClick(int position) {
        openOrderList();
    }

    @Override
    public void onPrescriptionEditClick(int position) {
        openOrderList();
    }

    @Override
    public String getName() {
        return "TreatmentPlanFragment";
    }

    @Override
    public String getTitle() {
        return "Treatment Plan";
    }
}
