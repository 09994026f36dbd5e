/*
 * Connects the twenty-one input and display fields of EditPatientPersonalInfoFragment to their
 * views and later detaches them. The constructor resolves every field by its layout id under the
 * source view and assigns it to the fragment. unbind nulls the same fields, and a second unbind
 * throws. The fragment's views can be used only between the constructor and unbind, and both are
 * meant for the UI thread.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class EditPatientPersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled, kept so that unbind can reach it. It becomes null after the first
   * unbind, and the check in unbind relies on that.
   */
  private EditPatientPersonalInfoFragment target;

  @UiThread
  public EditPatientPersonalInfoFragment_ViewBinding(
      EditPatientPersonalInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the class given. If
    // the id is absent or the type does not match, it throws with the quoted field description in
    // the message, so each of these ids has to exist in the layout with a compatible widget type.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    // Five of the fields are Spinners: prefix, gender, marital status, language and blood group.
    // Changing one of them to another widget in the layout means changing its class argument here.
    target.spPrefix = Utils.findRequiredViewAsType(source, R.id.sp_prefix, "field 'spPrefix'", Spinner.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    // Date of birth is bound as a TextView rather than an EditText, so the layout may hold any
    // TextView under this id.
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.spGender = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'spGender'", Spinner.class);
    target.etOccupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'etOccupation'", EditText.class);
    target.spMaritalStatus = Utils.findRequiredViewAsType(source, R.id.sp_marital_status, "field 'spMaritalStatus'", Spinner.class);
    target.etReligion = Utils.findRequiredViewAsType(source, R.id.et_religion, "field 'etReligion'", EditText.class);
    target.spLanguage = Utils.findRequiredViewAsType(source, R.id.sp_language, "field 'spLanguage'", Spinner.class);
    target.spBloodGroup = Utils.findRequiredViewAsType(source, R.id.sp_blood_group, "field 'spBloodGroup'", Spinner.class);
    target.etHomePhone = Utils.findRequiredViewAsType(source, R.id.et_home_phone, "field 'etHomePhone'", EditText.class);
    target.etOfficePhone = Utils.findRequiredViewAsType(source, R.id.et_office_phone, "field 'etOfficePhone'", EditText.class);
    target.etPersonalPhone = Utils.findRequiredViewAsType(source, R.id.et_personal_phone, "field 'etPersonalPhone'", EditText.class);
    // The field name and the id differ here: etZipCode reads the view with id et_zip.
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'etZipCode'", EditText.class);
    target.etPrimaryAddress = Utils.findRequiredViewAsType(source, R.id.et_primary_address, "field 'etPrimaryAddress'", EditText.class);
    target.etSecondaryAddress = Utils.findRequiredViewAsType(source, R.id.et_secondary_address, "field 'etSecondaryAddress'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPatientPersonalInfoFragment target = this.target;
    // Calling unbind twice is an error rather than a no-op, which shows a double release during
    // the fragment's teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the fragment is detached even though the field nulling below follows.
    this.target = null;

    // Nulling every field releases the views once the fragment's view is gone. Code that touches
    // these fields after unbind sees null.
    target.ivProfile = null;
    target.spPrefix = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.tvDob = null;
    target.spGender = null;
    target.etOccupation = null;
    target.spMaritalStatus = null;
    target.etReligion = null;
    target.spLanguage = null;
    target.spBloodGroup = null;
    target.etHomePhone = null;
    target.etOfficePhone = null;
    target.etPersonalPhone = null;
    target.etZipCode = null;
    target.etPrimaryAddress = null;
    target.etSecondaryAddress = null;
    target.etState = null;
    target.etCity = null;
    target.etCountry = null;
    target.etReferralCode = null;
  }
}
