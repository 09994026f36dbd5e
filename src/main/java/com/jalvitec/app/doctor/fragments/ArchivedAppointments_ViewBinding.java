/*
 * Binds the month label, the appointments list and the empty-state text of ArchivedAppointments
 * from its view, and clears them on unbind, which can run only once for each binding.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of ArchivedAppointments by id, and clears them again on unbind.
 */
public class ArchivedAppointments_ViewBinding implements Unbinder {
  private ArchivedAppointments target;

  public ArchivedAppointments_ViewBinding(ArchivedAppointments target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or belongs to another view type, so a layout
    // mismatch fails while binding.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.rvAppointments = Utils.findRequiredViewAsType(source, R.id.rv_appointments, "field 'rvAppointments'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    ArchivedAppointments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind fail the check above.
    this.target = null;

    target.tvMonth = null;
    target.rvAppointments = null;
    target.tvNoRecords = null;
  }
}
