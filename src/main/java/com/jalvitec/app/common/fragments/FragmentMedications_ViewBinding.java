/*
 * Binds FragmentMedications' add-medication button to the btn_add_medication view, failing with an
 * error if the view is missing. unbind clears both the field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentMedications_ViewBinding implements Unbinder {
  private FragmentMedications target;

  public FragmentMedications_ViewBinding(FragmentMedications target, View source) {
    this.target = target;

    target.btnAddMedication = Utils.findRequiredViewAsType(source, R.id.btn_add_medication, "field 'btnAddMedication'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentMedications target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddMedication = null;
  }
}
