/*
 * Binds the TreatmentPlanFragment layout's empty-state text, prescriptions list and add button
 * into the fragment's fields, and clears them on unbind.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class TreatmentPlanFragment_ViewBinding implements Unbinder {
  private TreatmentPlanFragment target;

  public TreatmentPlanFragment_ViewBinding(TreatmentPlanFragment target, View source) {
    this.target = target;

    // Each id must exist in the root view with the given type, or the lookup throws an error
    // naming the quoted field.
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.rvPrescriptions = Utils.findRequiredViewAsType(source, R.id.rv_prescriptions, "field 'rvPrescriptions'", RecyclerView.class);
    target.btnAddPlan = Utils.findRequiredViewAsType(source, R.id.btn_add_plan, "field 'btnAddPlan'", Button.class);
  }

  @Override
  public void unbind() {
    TreatmentPlanFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoRecords = null;
    target.rvPrescriptions = null;
    target.btnAddPlan = null;
  }
}
