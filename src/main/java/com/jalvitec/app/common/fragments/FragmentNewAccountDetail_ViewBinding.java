/*
 * Binds FragmentNewAccountDetail's six bank-detail text fields and its save button. All seven
 * lookups are required, so a layout missing any of these ids fails as soon as the binding is
 * constructed.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of FragmentNewAccountDetail by id, and clears them again on unbind.
 */
public class FragmentNewAccountDetail_ViewBinding implements Unbinder {
  private FragmentNewAccountDetail target;

  public FragmentNewAccountDetail_ViewBinding(FragmentNewAccountDetail target, View source) {
    this.target = target;

    // Each field is cast to EditText; a view of another type under that id throws at bind time,
    // with the quoted field name in the message.
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_account_number, "field 'etAccountNumber'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBranchName = Utils.findRequiredViewAsType(source, R.id.et_branch_name, "field 'etBranchName'", EditText.class);
    target.etIfscCode = Utils.findRequiredViewAsType(source, R.id.et_ifsc_code, "field 'etIfscCode'", EditText.class);
    target.etPanNumber = Utils.findRequiredViewAsType(source, R.id.et_pan_number, "field 'etPanNumber'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentNewAccountDetail target = this.target;
    // target is cleared before the fields are nulled, so a repeated call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountName = null;
    target.etAccountNumber = null;
    target.etBankName = null;
    target.etBranchName = null;
    target.etIfscCode = null;
    target.etPanNumber = null;
    target.btnSave = null;
  }
}
