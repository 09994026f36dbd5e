/*
 * Binds AddEditLanguageFragment's etLanguage field to its view by id and clears it on unbind. A
 * missing or wrongly typed view throws during binding.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditLanguageFragment_ViewBinding implements Unbinder {
  private AddEditLanguageFragment target;

  public AddEditLanguageFragment_ViewBinding(AddEditLanguageFragment target, View source) {
    this.target = target;

    target.etLanguage = Utils.findRequiredViewAsType(source, R.id.et_language, "field 'etLanguage'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditLanguageFragment target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLanguage = null;
  }
}
