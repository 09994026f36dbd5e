/*
 * Covers nine views of the change request form: the phone, email and address fields, the
 * speciality spinner, the description, the selected-files label, and the choose-files and save
 * buttons. The fragment can use them only after this constructor has run on its inflated layout,
 * and not after unbind.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of FragmentDoctorProfileChangeRequest by id, and clears them again on unbind.
 */
public class FragmentDoctorProfileChangeRequest_ViewBinding implements Unbinder {
  private FragmentDoctorProfileChangeRequest target;

  public FragmentDoctorProfileChangeRequest_ViewBinding(FragmentDoctorProfileChangeRequest target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists and the view's class. Changing a field's type in
    // the fragment, or the view in the layout, therefore needs the other changed too. The quoted
    // field name is what the error reports.
    target.etHomePhone = Utils.findRequiredViewAsType(source, R.id.et_home_phone, "field 'etHomePhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPersonalPhone = Utils.findRequiredViewAsType(source, R.id.et_personal_phone, "field 'etPersonalPhone'", EditText.class);
    target.spSpeciality = Utils.findRequiredViewAsType(source, R.id.sp_speciality, "field 'spSpeciality'", Spinner.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvSelectedFiles = Utils.findRequiredViewAsType(source, R.id.tv_selected_files, "field 'tvSelectedFiles'", TextView.class);
    target.btnChooseFiles = Utils.findRequiredViewAsType(source, R.id.btn_choose_files, "field 'btnChooseFiles'", Button.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentDoctorProfileChangeRequest target = this.target;
    // Only one unbind per binding. A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHomePhone = null;
    target.etEmail = null;
    target.etPersonalPhone = null;
    target.spSpeciality = null;
    target.etDescription = null;
    target.tvSelectedFiles = null;
    target.btnChooseFiles = null;
    target.etAddress = null;
    target.btnSave = null;
  }
}
