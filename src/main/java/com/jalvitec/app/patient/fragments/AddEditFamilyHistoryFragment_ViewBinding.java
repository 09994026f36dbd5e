/*
 * Connects the fragment's four input fields to views in its inflated layout, and drops those
 * references on unbind.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditFamilyHistoryFragment_ViewBinding implements Unbinder {
  private AddEditFamilyHistoryFragment target;

  public AddEditFamilyHistoryFragment_ViewBinding(AddEditFamilyHistoryFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type, and fails with the quoted field name
    // otherwise.
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.etDeceasedAge = Utils.findRequiredViewAsType(source, R.id.et_deceased_age, "field 'etDeceasedAge'", EditText.class);
    target.etMedicalCondition = Utils.findRequiredViewAsType(source, R.id.et_medical_condition, "field 'etMedicalCondition'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditFamilyHistoryFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on views from the destroyed layout, while
    // the fragment object itself may live on.
    target.etRelation = null;
    target.etDeceasedAge = null;
    target.etMedicalCondition = null;
    target.etNotes = null;
  }
}
