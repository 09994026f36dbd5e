/*
 * Connects a PatientsListFragment's search box, no-records text and patient list to views found
 * under a given root view. unbind clears those fields again, so the fragment stops holding the
 * views.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PatientsListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private PatientsListFragment target;

  public PatientsListFragment_ViewBinding(PatientsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.rvPatients = Utils.findRequiredViewAsType(source, R.id.rv_patients, "field 'rvPatients'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientsListFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvNoRecords = null;
    target.rvPatients = null;
  }
}
