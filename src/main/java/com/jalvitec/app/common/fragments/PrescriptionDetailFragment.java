/*
 * Inflates the prescription detail layout and binds its doctor, patient, medication list,
 * empty-state and button views without setting anything on them; getName and getTitle return fixed
 * strings.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

/**
 * Kept only as the class that its first-commit PrescriptionDetailFragment_ViewBinding binds;
 * nothing opens it (Constants.Fragment.Prescription opens FragmentPharmacy).
 */
public class PrescriptionDetailFragment extends BaseFragment {

    /**
     * Fields are package-private so that Butter Knife's generated binding in this package can
     * assign them.
     */
    @BindView(R.id.iv_doc_profile) ImageView ivDocProfile;
    @BindView(R.id.tv_doc_name) TextView tvDocName;
    @BindView(R.id.tv_patient_name) TextView tvPatientName;
    @BindView(R.id.rv_medications) RecyclerView rvMedications;
    @BindView(R.id.tv_no_records) TextView tvNoRecords;
    @BindView(R.id.cont_buttons) ViewGroup contButtons;
    @BindView(R.id.cont_send_to_pharmacy) ViewGroup contSendToButton;

    @Override
    public String getName() {
        return "PrescriptionDetail";
    }

    @Override
    public String getTitle() {
        return "Prescription";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription_detail, container, false);
        // Binding needs the inflated view, so it follows inflation; each field stays null until
        // this call.
        ButterKnife.bind(this, view);
        return view;
    }
}
