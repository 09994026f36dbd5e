package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the fragment's views; a missing view, or one of another type, fails at bind time.
 */
public class AddEditPastPhysicianFragment_ViewBinding implements Unbinder {
  private AddEditPastPhysicianFragment target;

  /**
   * Binding fails at once if any of these six ids is absent or is not an EditText; the string
   * names the offending field.
   */
  public AddEditPastPhysicianFragment_ViewBinding(AddEditPastPhysicianFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditPastPhysicianFragment target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment keeps no view references once unbound.
    target.etName = null;
    target.etLocation = null;
    target.etHospital = null;
    target.etPhone = null;
    target.etSpeciality = null;
    target.etNotes = null;
  }
}
