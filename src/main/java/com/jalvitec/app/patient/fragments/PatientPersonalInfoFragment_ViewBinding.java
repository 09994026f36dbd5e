/*
 * Connects the views of a patient personal-info screen to fields of a PatientPersonalInfoFragment,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * inside the given root view and assigns it to the matching fragment field. unbind clears those
 * same fields and drops the held fragment reference. The target reference is the only shared
 * state: unbind works once after construction, and a second call throws.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PatientPersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live and is set to null by unbind, so a null value also
   * marks the bindings as already cleared.
   */
  private PatientPersonalInfoFragment target;

  /**
   * source must be the inflated root view that contains every id listed below.
   */
  public PatientPersonalInfoFragment_ViewBinding(PatientPersonalInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class,
    // and its message names the field from the description string. Binding stops at the first
    // failure, and fields assigned before it stay set.
    target.tvPatientDob = Utils.findRequiredViewAsType(source, R.id.tv_patient_dob, "field 'tvPatientDob'", TextView.class);
    target.tvPatientGender = Utils.findRequiredViewAsType(source, R.id.tv_patient_gender, "field 'tvPatientGender'", TextView.class);
    target.tvPatientReligion = Utils.findRequiredViewAsType(source, R.id.tv_patient_religion, "field 'tvPatientReligion'", TextView.class);
    target.tvPatientPrimaryAddress = Utils.findRequiredViewAsType(source, R.id.tv_patient_primary_address, "field 'tvPatientPrimaryAddress'", TextView.class);
    target.ivEditPersonalInfo = Utils.findRequiredViewAsType(source, R.id.iv_edit_personal_info, "field 'ivEditPersonalInfo'", ImageView.class);
    target.ivAddEmergencyContact = Utils.findRequiredViewAsType(source, R.id.iv_add_emergency_contact, "field 'ivAddEmergencyContact'", ImageView.class);
    target.contEmergencyContact = Utils.findRequiredViewAsType(source, R.id.cont_emergency_contact, "field 'contEmergencyContact'", LinearLayout.class);
    target.tvNoEmergencyContact = Utils.findRequiredViewAsType(source, R.id.tv_no_emergency_contact, "field 'tvNoEmergencyContact'", TextView.class);
    target.tvGuardian = Utils.findRequiredViewAsType(source, R.id.tv_guardian, "field 'tvGuardian'", TextView.class);
    target.ivAddGuardian = Utils.findRequiredViewAsType(source, R.id.iv_add_guardian, "field 'ivAddGuardian'", ImageView.class);
    target.contGuardian = Utils.findRequiredViewAsType(source, R.id.cont_guardian, "field 'contGuardian'", LinearLayout.class);
    target.tvNoGuardian = Utils.findRequiredViewAsType(source, R.id.tv_no_guardian, "field 'tvNoGuardian'", TextView.class);
    target.ivAddSocialLink = Utils.findRequiredViewAsType(source, R.id.iv_add_social_link, "field 'ivAddSocialLink'", ImageView.class);
    // The field is conSocialLinks while the id is cont_social_links, so a search by one name will
    // not find the other.
    target.conSocialLinks = Utils.findRequiredViewAsType(source, R.id.cont_social_links, "field 'conSocialLinks'", LinearLayout.class);
    target.tvNoSocialLinks = Utils.findRequiredViewAsType(source, R.id.tv_no_social_links, "field 'tvNoSocialLinks'", TextView.class);
    target.ivAddFamilyMember = Utils.findRequiredViewAsType(source, R.id.iv_add_family_member, "field 'ivAddFamilyMember'", ImageView.class);
    target.contFamilyMembers = Utils.findRequiredViewAsType(source, R.id.cont_family_members, "field 'contFamilyMembers'", LinearLayout.class);
    target.tvNoFamilyMembers = Utils.findRequiredViewAsType(source, R.id.tv_no_family_members, "field 'tvNoFamilyMembers'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be reset first while the fields are still cleared
    // through the copy.
    PatientPersonalInfoFragment target = this.target;
    // A repeated unbind fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so later reads of these
    // fields return null.
    target.tvPatientDob = null;
    target.tvPatientGender = null;
    target.tvPatientReligion = null;
    target.tvPatientPrimaryAddress = null;
    target.ivEditPersonalInfo = null;
    target.ivAddEmergencyContact = null;
    target.contEmergencyContact = null;
    target.tvNoEmergencyContact = null;
    target.tvGuardian = null;
    target.ivAddGuardian = null;
    target.contGuardian = null;
    target.tvNoGuardian = null;
    target.ivAddSocialLink = null;
    target.conSocialLinks = null;
    target.tvNoSocialLinks = null;
    target.ivAddFamilyMember = null;
    target.contFamilyMembers = null;
    target.tvNoFamilyMembers = null;
  }
}
