/*
 * Connects the five EditText fields of AddEditPastSurgeryFragment to views in the inflated layout
 * and later releases them. The constructor looks each one up by id and assigns it, and unbind
 * clears them all.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditPastSurgeryFragment_ViewBinding implements Unbinder {
  private AddEditPastSurgeryFragment target;

  public AddEditPastSurgeryFragment_ViewBinding(AddEditPastSurgeryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view has that id or the view is not an EditText; the
    // quoted string names the field in that error.
    target.etDisease = Utils.findRequiredViewAsType(source, R.id.et_disease, "field 'etDisease'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
    target.etSurgeonName = Utils.findRequiredViewAsType(source, R.id.et_surgeon_name, "field 'etSurgeonName'", EditText.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditPastSurgeryFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDisease = null;
    target.etType = null;
    target.etSurgeonName = null;
    target.etYear = null;
    target.etNotes = null;
  }
}
