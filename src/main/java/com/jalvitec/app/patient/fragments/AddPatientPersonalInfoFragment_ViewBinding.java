/*
 * Wires the fields of AddPatientPersonalInfoFragment to the views of an inflated layout, and later
 * detaches them. The constructor looks up twenty-one views in source by id and writes each one
 * straight into a field of the target, so the fragment can use them as soon as construction
 * returns. unbind clears those same twenty-one fields and the stored target. It may run only once
 * per binding, because a second call throws.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the fragment's views; a missing view, or one of another type, fails at bind time.
 */
public class AddPatientPersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind nulls it, and unbind uses that
   * null to detect a repeated call.
   */
  private AddPatientPersonalInfoFragment target;

  /**
   * source is the root view searched for every id. The quoted string in each lookup names the
   * field in the error raised when that id is absent or holds a view of another class.
   */
  public AddPatientPersonalInfoFragment_ViewBinding(AddPatientPersonalInfoFragment target, View source) {
    this.target = target;

    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.et_middle_name, "field 'etMiddleName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etPrimaryAddress = Utils.findRequiredViewAsType(source, R.id.et_primary_address, "field 'etPrimaryAddress'", EditText.class);
    target.etSecondaryAddress = Utils.findRequiredViewAsType(source, R.id.et_secondary_address, "field 'etSecondaryAddress'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etPersonalPhone = Utils.findRequiredViewAsType(source, R.id.et_personal_phone, "field 'etPersonalPhone'", EditText.class);
    target.etHomePhone = Utils.findRequiredViewAsType(source, R.id.et_home_phone, "field 'etHomePhone'", EditText.class);
    target.etOfficePhone = Utils.findRequiredViewAsType(source, R.id.et_office_phone, "field 'etOfficePhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etOccupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'etOccupation'", EditText.class);
    target.etDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.et_delivery_address, "field 'etDeliveryAddress'", EditText.class);
    target.etSubscriptionMembers = Utils.findRequiredViewAsType(source, R.id.et_subscription_members, "field 'etSubscriptionMembers'", EditText.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    // The layout id here is worded differently from the field name. A rename of that id must be
    // made on this line; it cannot be inferred from the field.
    target.ivIdentityBtn = Utils.findRequiredViewAsType(source, R.id.iv_identity_info_btn, "field 'ivIdentityBtn'", ImageView.class);
    target.spPrefix = Utils.findRequiredViewAsType(source, R.id.sp_prefix, "field 'spPrefix'", Spinner.class);
    target.spGender = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'spGender'", Spinner.class);
    target.spBloodGroup = Utils.findRequiredViewAsType(source, R.id.sp_blood_group, "field 'spBloodGroup'", Spinner.class);
    target.etIdentityNumber = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'etIdentityNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the view fields below can
    // still be cleared through it.
    AddPatientPersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field is null. Fragment code that touches a view after unbind gets
    // a NullPointerException rather than a detached view.
    target.etFirstName = null;
    target.etMiddleName = null;
    target.etLastName = null;
    target.etPrimaryAddress = null;
    target.etSecondaryAddress = null;
    target.etCity = null;
    target.etState = null;
    target.etCountry = null;
    target.etPersonalPhone = null;
    target.etHomePhone = null;
    target.etOfficePhone = null;
    target.etEmail = null;
    target.etOccupation = null;
    target.etDeliveryAddress = null;
    target.etSubscriptionMembers = null;
    target.tvDob = null;
    target.ivIdentityBtn = null;
    target.spPrefix = null;
    target.spGender = null;
    target.spBloodGroup = null;
    target.etIdentityNumber = null;
  }
}
