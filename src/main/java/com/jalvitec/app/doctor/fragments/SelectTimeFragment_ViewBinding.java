/*
 * Links SelectTimeFragment's ten bound view fields to views in a given layout and clears them
 * again. The constructor looks up each view by id, and every field is typed as TextView except
 * rvAppointments, which is a RecyclerView. unbind drops the target reference first and then nulls
 * each field. Calling unbind a second time throws an IllegalStateException, because the target is
 * already gone.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class SelectTimeFragment_ViewBinding implements Unbinder {
  private SelectTimeFragment target;

  public SelectTimeFragment_ViewBinding(SelectTimeFragment target, View source) {
    this.target = target;

    // The appointment-type buttons are looked up as TextView, so any TextView subclass with that
    // id fits the field.
    target.btnPhysicalAppointment = Utils.findRequiredViewAsType(source, R.id.btn_physical_appointment, "field 'btnPhysicalAppointment'", TextView.class);
    target.btnTeleAppointment = Utils.findRequiredViewAsType(source, R.id.btn_tele_appointment, "field 'btnTeleAppointment'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvPreviousDate = Utils.findRequiredViewAsType(source, R.id.tv_previous_date, "field 'tvPreviousDate'", TextView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tv_next_date, "field 'tvNextDate'", TextView.class);
    target.rvAppointments = Utils.findRequiredViewAsType(source, R.id.rv_appointments, "field 'rvAppointments'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.bRequestAppointment = Utils.findRequiredViewAsType(source, R.id.btn_request_appointment, "field 'bRequestAppointment'", TextView.class);
    target.bNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'bNext'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTimeFragment target = this.target;
    // Guards against unbinding twice, since the target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the fragment's references to the old view tree.
    target.btnPhysicalAppointment = null;
    target.btnTeleAppointment = null;
    target.tvMonth = null;
    target.tvPreviousDate = null;
    target.tvCurrentDate = null;
    target.tvNextDate = null;
    target.rvAppointments = null;
    target.tvNoRecords = null;
    target.bRequestAppointment = null;
    target.bNext = null;
  }
}
