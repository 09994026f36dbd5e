/*
 * Connects a fragment's view fields to the views of an inflated layout, and later disconnects
 * them. The constructor looks up every view by its resource id under the given root and stores it
 * directly into a field of the fragment. unbind then sets those same fields back to null. Between
 * the two calls the binding keeps the fragment in its own field, and that field also records
 * whether unbind has already run. Construction must come before unbind, and unbind may run only
 * once per instance.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Implements the library's Unbinder contract, so the owner can keep this object as an Unbinder and
 * call unbind without knowing the concrete class. Because it writes the fragment's fields
 * directly, every bound field on the fragment must be visible to this class, that is, not private.
 */
public class DoctorPersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is set in the constructor and cleared to null by
   * unbind, after which a null value marks this binding as spent.
   */
  private DoctorPersonalInfoFragment target;

  /**
   * source must be the root view of a layout that holds every id used below. Each lookup fails
   * fast: if an id is absent, or its view is not an instance of the requested class, the library
   * throws IllegalStateException and the constructor aborts. Any fields assigned before that point
   * stay set on the fragment.
   */
  public DoctorPersonalInfoFragment_ViewBinding(DoctorPersonalInfoFragment target, View source) {
    // Saved before the lookups so that unbind can reach the fragment; nothing else in this class
    // reads it.
    this.target = target;

    // Each call searches source for the id, casts the view to the given class and returns it. The
    // quoted string is used only to name the field in the error message, so if the layout had no
    // tv_dob view, the failure would mention field 'tvDob'.
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.tvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    target.tvOfficePhone = Utils.findRequiredViewAsType(source, R.id.tv_office_phone, "field 'tvOfficePhone'", TextView.class);
    target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The ImageView fields are only looked up here; this class attaches no click listener or any
    // other behaviour to them.
    target.ivEditPersonalInfo = Utils.findRequiredViewAsType(source, R.id.iv_edit_personal_info, "field 'ivEditPersonalInfo'", ImageView.class);
    target.ivAddSpecialization = Utils.findRequiredViewAsType(source, R.id.iv_add_specialization, "field 'ivAddSpecialization'", ImageView.class);
    // Containers are requested as ViewGroup, so the layout may use any ViewGroup subclass for
    // them, but a plain non-group View under this id would fail the type check. From here on, each
    // section repeats the same trio of an add icon, a container and a text view for the empty
    // case.
    target.contSpecializations = Utils.findRequiredViewAsType(source, R.id.cont_specializations, "field 'contSpecializations'", ViewGroup.class);
    target.tvNoSpecializations = Utils.findRequiredViewAsType(source, R.id.tv_no_specializations, "field 'tvNoSpecializations'", TextView.class);
    target.ivAddExperience = Utils.findRequiredViewAsType(source, R.id.iv_add_experience, "field 'ivAddExperience'", ImageView.class);
    target.contExperiences = Utils.findRequiredViewAsType(source, R.id.cont_experiences, "field 'contExperiences'", ViewGroup.class);
    target.tvNoExperiences = Utils.findRequiredViewAsType(source, R.id.tv_no_experiences, "field 'tvNoExperiences'", TextView.class);
    target.ivAddEducation = Utils.findRequiredViewAsType(source, R.id.iv_add_education, "field 'ivAddEducation'", ImageView.class);
    target.contEducation = Utils.findRequiredViewAsType(source, R.id.cont_education, "field 'contEducation'", ViewGroup.class);
    target.tvNoEducation = Utils.findRequiredViewAsType(source, R.id.tv_no_education, "field 'tvNoEducation'", TextView.class);
    target.ivAddLanguage = Utils.findRequiredViewAsType(source, R.id.iv_add_language, "field 'ivAddLanguage'", ImageView.class);
    target.contLanguages = Utils.findRequiredViewAsType(source, R.id.cont_languages, "field 'contLanguages'", ViewGroup.class);
    target.tvNoLanguages = Utils.findRequiredViewAsType(source, R.id.tv_no_languages, "field 'tvNoLanguages'", TextView.class);
    target.ivAddAward = Utils.findRequiredViewAsType(source, R.id.iv_add_award, "field 'ivAddAward'", ImageView.class);
    target.contAwards = Utils.findRequiredViewAsType(source, R.id.cont_awards, "field 'contAwards'", ViewGroup.class);
    target.tvNoAwards = Utils.findRequiredViewAsType(source, R.id.tv_no_awards, "field 'tvNoAwards'", TextView.class);
    target.ivAddMembership = Utils.findRequiredViewAsType(source, R.id.iv_add_membership, "field 'ivAddMembership'", ImageView.class);
    target.contMemberships = Utils.findRequiredViewAsType(source, R.id.cont_memberships, "field 'contMemberships'", ViewGroup.class);
    target.tvNoMemberships = Utils.findRequiredViewAsType(source, R.id.tv_no_memberships, "field 'tvNoMemberships'", TextView.class);
    target.ivAddSkillTraining = Utils.findRequiredViewAsType(source, R.id.iv_add_skill_training, "field 'ivAddSkillTraining'", ImageView.class);
    target.contSkillTrainings = Utils.findRequiredViewAsType(source, R.id.cont_skill_trainings, "field 'contSkillTrainings'", ViewGroup.class);
    target.tvNoSkillTrainings = Utils.findRequiredViewAsType(source, R.id.tv_no_skill_trainings, "field 'tvNoSkillTrainings'", TextView.class);
    target.ivAddTrainingProvider = Utils.findRequiredViewAsType(source, R.id.iv_add_training_provider, "field 'ivAddTrainingProvider'", ImageView.class);
    target.contTrainingProvider = Utils.findRequiredViewAsType(source, R.id.cont_training_provider, "field 'contTrainingProvider'", ViewGroup.class);
    target.tvNoTrainingProvider = Utils.findRequiredViewAsType(source, R.id.tv_no_training_provider, "field 'tvNoTrainingProvider'", TextView.class);
    target.ivAddCertificate = Utils.findRequiredViewAsType(source, R.id.iv_add_certificate, "field 'ivAddCertificate'", ImageView.class);
    target.contCertificates = Utils.findRequiredViewAsType(source, R.id.cont_certificates, "field 'contCertificates'", ViewGroup.class);
    target.tvNoCertificates = Utils.findRequiredViewAsType(source, R.id.tv_no_certificates, "field 'tvNoCertificates'", TextView.class);
    target.ivAddInsurance = Utils.findRequiredViewAsType(source, R.id.iv_add_insurance, "field 'ivAddInsurance'", ImageView.class);
    target.contInsurances = Utils.findRequiredViewAsType(source, R.id.cont_insurances, "field 'contInsurances'", ViewGroup.class);
    target.tvNoInsurances = Utils.findRequiredViewAsType(source, R.id.tv_no_insurances, "field 'tvNoInsurances'", TextView.class);
    target.ivAddReference = Utils.findRequiredViewAsType(source, R.id.iv_add_reference, "field 'ivAddReference'", ImageView.class);
    target.contReferences = Utils.findRequiredViewAsType(source, R.id.cont_references, "field 'contReferences'", ViewGroup.class);
    target.tvNoReferences = Utils.findRequiredViewAsType(source, R.id.tv_no_references, "field 'tvNoReferences'", TextView.class);
    target.ivAddLocation = Utils.findRequiredViewAsType(source, R.id.iv_add_location, "field 'ivAddLocation'", ImageView.class);
    target.contLocations = Utils.findRequiredViewAsType(source, R.id.cont_locations, "field 'contLocations'", ViewGroup.class);
    target.tvNoLocations = Utils.findRequiredViewAsType(source, R.id.tv_no_locations, "field 'tvNoLocations'", TextView.class);
    target.ivAddSocialLink = Utils.findRequiredViewAsType(source, R.id.iv_add_social_link, "field 'ivAddSocialLink'", ImageView.class);
    target.contSocialLinks = Utils.findRequiredViewAsType(source, R.id.cont_social_links, "field 'contSocialLinks'", ViewGroup.class);
    target.tvNoSocialLinks = Utils.findRequiredViewAsType(source, R.id.tv_no_social_links, "field 'tvNoSocialLinks'", TextView.class);
    // From this point the lookups move from the per-section trios to single text views, the
    // accounts group and the section layouts. The order of lookups only decides which missing id
    // is reported first, because the first failure stops the constructor.
    target.tvExperiences = Utils.findRequiredViewAsType(source, R.id.tv_experiences, "field 'tvExperiences'", TextView.class);
    target.ivAddAccount = Utils.findRequiredViewAsType(source, R.id.iv_add_account, "field 'ivAddAccount'", ImageView.class);
    // Unlike the other list containers, the accounts container is requested as LinearLayout, so
    // its view in the layout must be a LinearLayout or a subclass of it.
    target.contAccounts = Utils.findRequiredViewAsType(source, R.id.cont_accounts, "field 'contAccounts'", LinearLayout.class);
    target.tvNoAccount = Utils.findRequiredViewAsType(source, R.id.tv_no_account, "field 'tvNoAccount'", TextView.class);
    target.tvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.tv_personal_info, "field 'tvPersonalInfo'", TextView.class);
    // Also requested as LinearLayout, so replacing this view in the layout with another kind of
    // ViewGroup makes construction throw.
    target.contPersonalInfo = Utils.findRequiredViewAsType(source, R.id.cont_personal_info, "field 'contPersonalInfo'", LinearLayout.class);
    target.tvSpecializations = Utils.findRequiredViewAsType(source, R.id.tv_specializations, "field 'tvSpecializations'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvLanguages = Utils.findRequiredViewAsType(source, R.id.tv_languages, "field 'tvLanguages'", TextView.class);
    target.tvAwards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tvAwards'", TextView.class);
    target.tvMemberships = Utils.findRequiredViewAsType(source, R.id.tv_memberships, "field 'tvMemberships'", TextView.class);
    target.tvSkillTrainings = Utils.findRequiredViewAsType(source, R.id.tv_skill_trainings, "field 'tvSkillTrainings'", TextView.class);
    target.tvTrainingProvider = Utils.findRequiredViewAsType(source, R.id.tv_training_provider, "field 'tvTrainingProvider'", TextView.class);
    target.tvCertificates = Utils.findRequiredViewAsType(source, R.id.tv_certificates, "field 'tvCertificates'", TextView.class);
    target.tvInsurances = Utils.findRequiredViewAsType(source, R.id.tv_insurances, "field 'tvInsurances'", TextView.class);
    target.tvReferences = Utils.findRequiredViewAsType(source, R.id.tv_references, "field 'tvReferences'", TextView.class);
    target.tvLocations = Utils.findRequiredViewAsType(source, R.id.tv_locations, "field 'tvLocations'", TextView.class);
    target.tvAccounts = Utils.findRequiredViewAsType(source, R.id.tv_accounts, "field 'tvAccounts'", TextView.class);
    target.tvSocialLinks = Utils.findRequiredViewAsType(source, R.id.tv_social_links, "field 'tvSocialLinks'", TextView.class);
    // Every section wrapper from here down is requested as LinearLayout, so changing any of them
    // in the layout to another ViewGroup type would make its lookup throw.
    target.specializationsSection = Utils.findRequiredViewAsType(source, R.id.specializations_section, "field 'specializationsSection'", LinearLayout.class);
    target.experienceSection = Utils.findRequiredViewAsType(source, R.id.experience_section, "field 'experienceSection'", LinearLayout.class);
    target.educationSection = Utils.findRequiredViewAsType(source, R.id.education_section, "field 'educationSection'", LinearLayout.class);
    target.languagesSection = Utils.findRequiredViewAsType(source, R.id.languages_section, "field 'languagesSection'", LinearLayout.class);
    target.awardsSection = Utils.findRequiredViewAsType(source, R.id.awards_section, "field 'awardsSection'", LinearLayout.class);
    target.membershipsSection = Utils.findRequiredViewAsType(source, R.id.memberships_section, "field 'membershipsSection'", LinearLayout.class);
    target.skillTrainingsSection = Utils.findRequiredViewAsType(source, R.id.skill_trainings_section, "field 'skillTrainingsSection'", LinearLayout.class);
    target.trainingProvidersSection = Utils.findRequiredViewAsType(source, R.id.training_providers_section, "field 'trainingProvidersSection'", LinearLayout.class);
    target.certificatesSection = Utils.findRequiredViewAsType(source, R.id.certificates_section, "field 'certificatesSection'", LinearLayout.class);
    target.insuranceSection = Utils.findRequiredViewAsType(source, R.id.insurance_section, "field 'insuranceSection'", LinearLayout.class);
    target.referencesSection = Utils.findRequiredViewAsType(source, R.id.references_section, "field 'referencesSection'", LinearLayout.class);
    target.locationsSection = Utils.findRequiredViewAsType(source, R.id.locations_section, "field 'locationsSection'", LinearLayout.class);
    target.accountsSection = Utils.findRequiredViewAsType(source, R.id.accounts_section, "field 'accountsSection'", LinearLayout.class);
    // Once this final lookup returns, each field assigned in the constructor holds a non-null view
    // of the requested type.
    target.socialLinksSection = Utils.findRequiredViewAsType(source, R.id.social_links_section, "field 'socialLinksSection'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor set, in the same order, so the fragment keeps no reference
   * to the old view tree. Reading any of these fields after this returns gives null, and calling
   * unbind a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared first while the fragment's fields are
    // still reached through the local.
    DoctorPersonalInfoFragment target = this.target;
    // A null target means unbind already ran. After successful construction the field is non-null,
    // since a null fragment would have failed at the first assignment in the constructor, and only
    // the line below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated unbind on the same object stops at the check
    // above instead of touching the fragment again.
    this.target = null;

    // Each bound field gets a matching reset here. A field added to the constructor without a
    // matching line here would keep its view after unbind.
    target.tvDob = null;
    target.tvGender = null;
    target.tvOccupation = null;
    target.tvMaritalStatus = null;
    target.tvOfficePhone = null;
    target.tvFax = null;
    target.tvAddress = null;
    target.ivEditPersonalInfo = null;
    target.ivAddSpecialization = null;
    target.contSpecializations = null;
    target.tvNoSpecializations = null;
    target.ivAddExperience = null;
    target.contExperiences = null;
    target.tvNoExperiences = null;
    target.ivAddEducation = null;
    target.contEducation = null;
    target.tvNoEducation = null;
    target.ivAddLanguage = null;
    target.contLanguages = null;
    target.tvNoLanguages = null;
    target.ivAddAward = null;
    target.contAwards = null;
    target.tvNoAwards = null;
    target.ivAddMembership = null;
    target.contMemberships = null;
    target.tvNoMemberships = null;
    target.ivAddSkillTraining = null;
    target.contSkillTrainings = null;
    target.tvNoSkillTrainings = null;
    target.ivAddTrainingProvider = null;
    target.contTrainingProvider = null;
    target.tvNoTrainingProvider = null;
    target.ivAddCertificate = null;
    target.contCertificates = null;
    target.tvNoCertificates = null;
    target.ivAddInsurance = null;
    target.contInsurances = null;
    target.tvNoInsurances = null;
    target.ivAddReference = null;
    target.contReferences = null;
    target.tvNoReferences = null;
    target.ivAddLocation = null;
    target.contLocations = null;
    target.tvNoLocations = null;
    target.ivAddSocialLink = null;
    target.contSocialLinks = null;
    target.tvNoSocialLinks = null;
    target.tvExperiences = null;
    target.ivAddAccount = null;
    target.contAccounts = null;
    target.tvNoAccount = null;
    target.tvPersonalInfo = null;
    target.contPersonalInfo = null;
    target.tvSpecializations = null;
    target.tvEducation = null;
    target.tvLanguages = null;
    target.tvAwards = null;
    target.tvMemberships = null;
    target.tvSkillTrainings = null;
    target.tvTrainingProvider = null;
    target.tvCertificates = null;
    target.tvInsurances = null;
    target.tvReferences = null;
    target.tvLocations = null;
    target.tvAccounts = null;
    target.tvSocialLinks = null;
    // The section layouts are released last, mirroring their place at the end of the constructor.
    target.specializationsSection = null;
    target.experienceSection = null;
    target.educationSection = null;
    target.languagesSection = null;
    target.awardsSection = null;
    target.membershipsSection = null;
    target.skillTrainingsSection = null;
    target.trainingProvidersSection = null;
    target.certificatesSection = null;
    target.insuranceSection = null;
    target.referencesSection = null;
    target.locationsSection = null;
    target.accountsSection = null;
    // Last reset. After this the binding no longer refers to the fragment, and none of the listed
    // fields on the fragment refers to a view.
    target.socialLinksSection = null;
  }
}
