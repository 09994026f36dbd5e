/*
 * Binds the views of EditDoctorPersonalInfoFragment's personal-info form and releases them later.
 * The constructor looks up each view by id in `source`, checks its type and writes it into the
 * matching field of the fragment. unbind sets all those fields to null and can succeed only once.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class EditDoctorPersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private EditDoctorPersonalInfoFragment target;

  /**
   * Every field is required, so a missing id or a view of the wrong type throws here and leaves
   * the remaining fields unset. The "field '…'" text names the field in that error.
   */
  public EditDoctorPersonalInfoFragment_ViewBinding(EditDoctorPersonalInfoFragment target,
      View source) {
    this.target = target;

    // The field types must match the layout. For example, sp_prefix, sp_gender and
    // sp_marital_status must be Spinners, and tv_dob must be a TextView, not an EditText.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.spPrefix = Utils.findRequiredViewAsType(source, R.id.sp_prefix, "field 'spPrefix'", Spinner.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etSecondaryEmail = Utils.findRequiredViewAsType(source, R.id.et_secondary_email, "field 'etSecondaryEmail'", EditText.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.spGender = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'spGender'", Spinner.class);
    target.spMaritalStatus = Utils.findRequiredViewAsType(source, R.id.sp_marital_status, "field 'spMaritalStatus'", Spinner.class);
    target.etHomePhone = Utils.findRequiredViewAsType(source, R.id.et_home_phone, "field 'etHomePhone'", EditText.class);
    target.etOfficePhone = Utils.findRequiredViewAsType(source, R.id.et_office_phone, "field 'etOfficePhone'", EditText.class);
    target.etPersonalPhone = Utils.findRequiredViewAsType(source, R.id.et_personal_phone, "field 'etPersonalPhone'", EditText.class);
    target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etPrimaryAddress = Utils.findRequiredViewAsType(source, R.id.et_primary_address, "field 'etPrimaryAddress'", EditText.class);
    target.etSecondaryAddress = Utils.findRequiredViewAsType(source, R.id.et_secondary_address, "field 'etSecondaryAddress'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etPracticeCountry = Utils.findRequiredViewAsType(source, R.id.et_practice_country, "field 'etPracticeCountry'", EditText.class);
    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'etIntroduction'", EditText.class);
  }

  @Override
  public void unbind() {
    EditDoctorPersonalInfoFragment target = this.target;
    // A second call fails here, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bindings count as released even if a later
    // assignment throws.
    this.target = null;

    // Nulling each field drops the fragment's references to the views, and the fields stay null
    // until a new binding is made.
    target.ivProfile = null;
    target.spPrefix = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etSecondaryEmail = null;
    target.tvDob = null;
    target.spGender = null;
    target.spMaritalStatus = null;
    target.etHomePhone = null;
    target.etOfficePhone = null;
    target.etPersonalPhone = null;
    target.etFax = null;
    target.etPrimaryAddress = null;
    target.etSecondaryAddress = null;
    target.etState = null;
    target.etCity = null;
    target.etCountry = null;
    target.etPracticeCountry = null;
    target.etIntroduction = null;
  }
}
