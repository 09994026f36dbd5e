/*
 * Binds the three password inputs and the three show-password icons of ChangePasswordFragment from
 * its view. On unbind it sets all six fields back to null, so the fragment no longer holds those
 * views.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.ivShowPass = Utils.findRequiredViewAsType(source, R.id.iv_show_pass, "field 'ivShowPass'", ImageView.class);
    target.ivShowConfirmPass = Utils.findRequiredViewAsType(source, R.id.iv_show_confirm_pass, "field 'ivShowConfirmPass'", ImageView.class);
    // The field ivShowOldPass binds the id iv_show_old_password, not iv_show_old_pass; the layout
    // must use that id or binding throws.
    target.ivShowOldPass = Utils.findRequiredViewAsType(source, R.id.iv_show_old_password, "field 'ivShowOldPass'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // The target is cleared before the fields, so unbind works once and any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.ivShowPass = null;
    target.ivShowConfirmPass = null;
    target.ivShowOldPass = null;
  }
}
