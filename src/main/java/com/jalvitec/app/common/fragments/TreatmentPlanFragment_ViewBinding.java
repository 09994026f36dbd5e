/*
 * Binds three views from an inflated layout onto a TreatmentPlanFragment's fields in the
 * constructor, and unbind() later sets those fields back to null. Each lookup is required, so a
 * layout missing any of the three ids fails at construction.
 */
package com.jalvitec.app.common.fragments;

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

    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.rvPrescriptions = Utils.findRequiredViewAsType(source, R.id.rv_prescriptions, "field 'rvPrescriptions'", RecyclerView.class);
    target.btnAddPlan = Utils.findRequiredViewAsType(source, R.id.btn_add_plan, "field 'btnAddPlan'", Button.class);
  }

  @Override
  public void unbind() {
    TreatmentPlanFragment target = this.target;
    // Unbinding works once: the target is nulled on the next line, so a second call finds nothing
    // and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoRecords = null;
    target.rvPrescriptions = null;
    target.btnAddPlan = null;
  }
}
