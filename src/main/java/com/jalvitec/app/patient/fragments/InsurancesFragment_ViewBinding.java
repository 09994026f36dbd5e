/*
 * Connects InsurancesFragment's three view fields to views in an inflated layout, matched by id,
 * and clears them again later. The constructor looks up each id in source and casts the view to
 * the field's type; unbind nulls the same fields and may run only once.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class InsurancesFragment_ViewBinding implements Unbinder {
  private InsurancesFragment target;

  @UiThread
  public InsurancesFragment_ViewBinding(InsurancesFragment target, View source) {
    this.target = target;

    target.rvInsurances = Utils.findRequiredViewAsType(source, R.id.rv_insurances, "field 'rvInsurances'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.btnAddInsurance = Utils.findRequiredViewAsType(source, R.id.btn_add_insurance, "field 'btnAddInsurance'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurancesFragment target = this.target;
    // Target is cleared before the fields, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the fragment from holding on to views of a discarded layout.
    target.rvInsurances = null;
    target.tvNoRecords = null;
    target.btnAddInsurance = null;
  }
}
