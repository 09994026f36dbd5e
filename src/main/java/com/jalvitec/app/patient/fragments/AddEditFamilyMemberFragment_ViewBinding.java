/*
 * Connects an AddEditFamilyMemberFragment to its layout. The constructor finds ten views by id
 * under the given root, checks each one's type and stores it in the matching fragment field.
 * unbind() nulls the same ten fields so the fragment stops holding the views. Each instance can be
 * unbound only once; a second unbind() throws.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the fragment's views; a missing view, or one of another type, fails at bind time.
 */
public class AddEditFamilyMemberFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AddEditFamilyMemberFragment target;

  /**
   * source is the root the ids are searched under. The quoted field names appear only in the error
   * raised when a lookup fails.
   */
  public AddEditFamilyMemberFragment_ViewBinding(AddEditFamilyMemberFragment target, View source) {
    this.target = target;

    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etIdentityNumber = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'etIdentityNumber'", EditText.class);
    target.tvMRN = Utils.findRequiredViewAsType(source, R.id.tv_mrn, "field 'tvMRN'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvIdentityNumber = Utils.findRequiredViewAsType(source, R.id.tv_identity_number, "field 'tvIdentityNumber'", TextView.class);
    target.cbSelectMember = Utils.findRequiredViewAsType(source, R.id.cb_select_member, "field 'cbSelectMember'", CheckBox.class);
    // Here the id and the field name differ: ll_save_family_member feeds contSaveFamilyMember.
    target.contSaveFamilyMember = Utils.findRequiredViewAsType(source, R.id.ll_save_family_member, "field 'contSaveFamilyMember'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddEditFamilyMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there must be added
    // here too.
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etIdentityNumber = null;
    target.tvMRN = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvIdentityNumber = null;
    target.cbSelectMember = null;
    target.contSaveFamilyMember = null;
  }
}
