/*
 * Fills the seven edit-text fields of the reference-detail fragment from its inflated view, and
 * nulls them again on unbind. The binding holds the fragment until unbind. After that, a second
 * unbind throws IllegalStateException, so it must be called once for each bind.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of AddEditReferenceDetailFragment by id, and clears them again on unbind.
 */
public class AddEditReferenceDetailFragment_ViewBinding implements Unbinder {
  private AddEditReferenceDetailFragment target;

  public AddEditReferenceDetailFragment_ViewBinding(AddEditReferenceDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws at construction if the id is missing from the layout or is not an
    // EditText, so a layout change shows up when binding rather than later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.etYears = Utils.findRequiredViewAsType(source, R.id.et_years, "field 'etYears'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditReferenceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes a repeated unbind fail the null check above.
    this.target = null;

    // Nulling the fields lets the discarded views be freed while the fragment object stays alive.
    target.etName = null;
    target.etRelation = null;
    target.etYears = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etFax = null;
    target.etAddress = null;
  }
}
