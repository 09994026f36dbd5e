package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the fragment's views; a missing view, or one of another type, fails at bind time.
 */
public class AddEditHospitalizationFragment_ViewBinding implements Unbinder {
  private AddEditHospitalizationFragment target;

  /**
   * All six lookups must succeed; a missing id or a view of another type throws here, with the
   * field named in the message.
   */
  public AddEditHospitalizationFragment_ViewBinding(AddEditHospitalizationFragment target, View source) {
    this.target = target;

    target.etHospitalName = Utils.findRequiredViewAsType(source, R.id.et_hospital_name, "field 'etHospitalName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditHospitalizationFragment target = this.target;
    // Only the first unbind clears the fields; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds none of the six views.
    target.etHospitalName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etReason = null;
    target.etYear = null;
    target.etNotes = null;
  }
}
