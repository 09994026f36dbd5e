/*
 * Connects the guardian form's fields to their views and later releases them. The constructor
 * looks up twelve views by id inside the given root view and assigns each one, type-checked, to
 * the matching field of the target fragment. unbind nulls every one of those fields. The root view
 * must contain all twelve ids, and unbind may run only once per binding.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditGuardianFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs. Null afterwards marks the bindings as cleared.
   */
  private AddEditGuardianFragment target;

  public AddEditGuardianFragment_ViewBinding(AddEditGuardianFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // class. The quoted field name appears in that error message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etHomePhone = Utils.findRequiredViewAsType(source, R.id.et_home_phone, "field 'etHomePhone'", EditText.class);
    target.etOfficePhone = Utils.findRequiredViewAsType(source, R.id.et_office_phone, "field 'etOfficePhone'", EditText.class);
    target.etPersonalPhone = Utils.findRequiredViewAsType(source, R.id.et_personal_phone, "field 'etPersonalPhone'", EditText.class);
    target.etRelation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'etRelation'", EditText.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'etZipCode'", EditText.class);
    target.etPrimaryAddress = Utils.findRequiredViewAsType(source, R.id.et_primary_address, "field 'etPrimaryAddress'", EditText.class);
    target.etSecondaryAddress = Utils.findRequiredViewAsType(source, R.id.et_secondary_address, "field 'etSecondaryAddress'", EditText.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddEditGuardianFragment target = this.target;
    // A second call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a later call sees the cleared
    // state.
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.etHomePhone = null;
    target.etOfficePhone = null;
    target.etPersonalPhone = null;
    target.etRelation = null;
    target.etZipCode = null;
    target.etPrimaryAddress = null;
    target.etSecondaryAddress = null;
    target.spCity = null;
    target.spState = null;
    target.spCountry = null;
  }
}
