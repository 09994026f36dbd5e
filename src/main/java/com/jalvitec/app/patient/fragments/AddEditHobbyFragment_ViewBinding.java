package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the fragment's views; a missing view, or one of another type, fails at bind time.
 */
public class AddEditHobbyFragment_ViewBinding implements Unbinder {
  private AddEditHobbyFragment target;

  public AddEditHobbyFragment_ViewBinding(AddEditHobbyFragment target, View source) {
    this.target = target;

    // Throws if source has no et_name view or that view is not an EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditHobbyFragment target = this.target;
    // A second call throws, because the first one clears target before nulling etName.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
  }
}
