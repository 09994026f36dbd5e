/*
 * Connects the fragment's two input fields to views in its inflated layout, and clears those
 * references again on unbind.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditDiseaseFragment_ViewBinding implements Unbinder {
  private AddEditDiseaseFragment target;

  public AddEditDiseaseFragment_ViewBinding(AddEditDiseaseFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type, and fails with the quoted field name
    // otherwise.
    target.etDiseaseName = Utils.findRequiredViewAsType(source, R.id.et_disease_name, "field 'etDiseaseName'", AutoCompleteTextView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditDiseaseFragment target = this.target;
    // A second unbind throws instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDiseaseName = null;
    target.etNotes = null;
  }
}
