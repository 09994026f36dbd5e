/*
 * Inflates the medication form and fills its seven fields through ButterKnife. Name and reason are
 * autocomplete inputs, frequency, dose and unit are text inputs, and the start and end dates are
 * plain text views. No listeners, pickers or save step are set up here.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

/**
 * Kept only as the class that its first-commit AddEditPrescribedMedication_ViewBinding binds;
 * nothing opens it (medications are added in the doctor's notes).
 */
public class AddEditPrescribedMedication extends BaseFragment {

    @BindView(R.id.et_name) AutoCompleteTextView etName;
    @BindView(R.id.et_frequency) EditText etFrequency;
    @BindView(R.id.et_dose) EditText etDose;
    @BindView(R.id.et_unit) EditText etUnit;
    @BindView(R.id.tv_start_date) TextView tvStartDate;
    @BindView(R.id.tv_end_date) TextView tvEndDate;
    @BindView(R.id.et_reason) AutoCompleteTextView etReason;

    @Override
    public String getName() {
        return "AddEditPrescribedMedication";
    }

    @Override
    public String getTitle() {
        return "Add Medication";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_prescribed_medication, container, false);
        ButterKnife.bind(this, view);
        // The fields are filled when this view is returned, but nothing in this class reads them.
        return view;
    }
}
