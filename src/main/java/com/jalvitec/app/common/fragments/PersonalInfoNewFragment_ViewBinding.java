/*
 * Connects PersonalInfoNewFragment's annotated view fields to the views of an inflated layout, and
 * clears them again. The constructor looks up each id in source and casts the view to the field's
 * type, failing when a view is absent or of the wrong type. unbind nulls the same six fields and
 * works only once per binding.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PersonalInfoNewFragment_ViewBinding implements Unbinder {
  private PersonalInfoNewFragment target;

  public PersonalInfoNewFragment_ViewBinding(PersonalInfoNewFragment target, View source) {
    this.target = target;

    // Each description string names the field, so a missing-view error points at it.
    target.spGender = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'spGender'", Spinner.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etPrimaryAddress = Utils.findRequiredViewAsType(source, R.id.et_primary_address, "field 'etPrimaryAddress'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSubmit'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
  }

  @Override
  public void unbind() {
    PersonalInfoNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.spGender = null;
    target.tvDob = null;
    target.etCountry = null;
    target.etPrimaryAddress = null;
    target.btnSubmit = null;
    target.btnClose = null;
  }
}
