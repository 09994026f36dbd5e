/*
 * Holds one FragmentAddPaypalAccount whose email field and save button are looked up when this
 * object is constructed. A lookup throws, naming the field, if the id is absent or the view is of
 * another type.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of FragmentAddPaypalAccount by id, and clears them again on unbind.
 */
public class FragmentAddPaypalAccount_ViewBinding implements Unbinder {
  private FragmentAddPaypalAccount target;

  public FragmentAddPaypalAccount_ViewBinding(FragmentAddPaypalAccount target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentAddPaypalAccount target = this.target;
    // The target is nulled before the fields, so a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnSave = null;
  }
}
