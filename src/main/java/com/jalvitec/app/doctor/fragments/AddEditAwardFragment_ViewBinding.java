/*
 * Six views are bound: two text inputs, a date label and three spinners. The binding holds the
 * fragment only between construction and unbind, and a repeated unbind throws
 * IllegalStateException.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of AddEditAwardFragment by id, and clears them again on unbind.
 */
public class AddEditAwardFragment_ViewBinding implements Unbinder {
  private AddEditAwardFragment target;

  public AddEditAwardFragment_ViewBinding(AddEditAwardFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, and
    // the quoted field name appears in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etInstitute = Utils.findRequiredViewAsType(source, R.id.et_institute, "field 'etInstitute'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddEditAwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled, so the fragment keeps none of these views
    // after unbind.
    target.etTitle = null;
    target.etInstitute = null;
    target.tvDate = null;
    target.spCountry = null;
    target.spState = null;
    target.spCity = null;
  }
}
