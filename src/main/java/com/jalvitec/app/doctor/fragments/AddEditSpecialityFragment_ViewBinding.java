/*
 * Binds the three edit fields of AddEditSpecialityFragment from its inflated layout by id through
 * ButterKnife's required-view lookup, which fails when a view is missing or has the wrong type.
 * unbind nulls the fields and releases the target.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditSpecialityFragment_ViewBinding implements Unbinder {
  private AddEditSpecialityFragment target;

  public AddEditSpecialityFragment_ViewBinding(AddEditSpecialityFragment target, View source) {
    this.target = target;

    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
    target.etSubSpeciality = Utils.findRequiredViewAsType(source, R.id.et_sub_speciality, "field 'etSubSpeciality'", MultiAutoCompleteTextView.class);
    target.etMainSpecialty = Utils.findRequiredViewAsType(source, R.id.et_main_specialty, "field 'etMainSpecialty'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditSpecialityFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSpeciality = null;
    target.etSubSpeciality = null;
    target.etMainSpecialty = null;
  }
}
