/*
 * Connects nine views of the appointment-slots form to fields of AddAppointmentSlotsFragment, and
 * nulls them all again in unbind. After unbind the binding keeps no reference to the fragment, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddAppointmentSlotsFragment_ViewBinding implements Unbinder {
  private AddAppointmentSlotsFragment target;

  public AddAppointmentSlotsFragment_ViewBinding(AddAppointmentSlotsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type.
    target.etSlotDuration = Utils.findRequiredViewAsType(source, R.id.et_slot_duration, "field 'etSlotDuration'", EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    // Field names do not always mirror the ids: llLocation comes from cont_location and
    // spSlotTypes from sp_slot_type, so renaming a layout id means changing these lines.
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.cont_location, "field 'llLocation'", LinearLayout.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    target.spSlotTypes = Utils.findRequiredViewAsType(source, R.id.sp_slot_type, "field 'spSlotTypes'", Spinner.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAppointmentSlotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Every field set in the constructor must be nulled here too, or the fragment keeps holding
    // those views after unbind.
    target.etSlotDuration = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etLocation = null;
    target.llLocation = null;
    target.spType = null;
    target.spSlotTypes = null;
    target.etNotes = null;
    target.tvDate = null;
  }
}
