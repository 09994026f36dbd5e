/*
 * Attaches MedicalHistoryFragment's view fields to the views of an inflated layout and releases
 * them later. The constructor finds each view by id in source and casts it to the declared type.
 * This covers the add or edit icons, item containers and no-data labels for diseases, medications,
 * physicians, surgeries, allergies, pharmacies, hospitals, family history, hobbies, social history
 * and pregnancy. unbind nulls every field the constructor assigned and may run only once per
 * binding.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class MedicalHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks the binding as already released.
   */
  private MedicalHistoryFragment target;

  /**
   * Annotated to run on the UI thread, since it reads views from the view tree.
   */
  @UiThread
  public MedicalHistoryFragment_ViewBinding(MedicalHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException quoting the description string if source lacks
    // the id or the view has another type, so the layout must contain every id below with a
    // matching type.
    target.ivAddDisease = Utils.findRequiredViewAsType(source, R.id.iv_add_disease, "field 'ivAddDisease'", ImageView.class);
    target.contDiseases = Utils.findRequiredViewAsType(source, R.id.cont_diseases, "field 'contDiseases'", LinearLayout.class);
    target.tvNoDiseases = Utils.findRequiredViewAsType(source, R.id.tv_no_diseases, "field 'tvNoDiseases'", TextView.class);
    target.ivAddMedication = Utils.findRequiredViewAsType(source, R.id.iv_add_medication, "field 'ivAddMedication'", ImageView.class);
    target.contMedications = Utils.findRequiredViewAsType(source, R.id.cont_medications, "field 'contMedications'", LinearLayout.class);
    target.tvNoMedications = Utils.findRequiredViewAsType(source, R.id.tv_no_medications, "field 'tvNoMedications'", TextView.class);
    target.ivAddPhysician = Utils.findRequiredViewAsType(source, R.id.iv_add_physician, "field 'ivAddPhysician'", ImageView.class);
    target.contPhysicians = Utils.findRequiredViewAsType(source, R.id.cont_physicians, "field 'contPhysicians'", LinearLayout.class);
    target.tvNoPhysicians = Utils.findRequiredViewAsType(source, R.id.tv_no_physicians, "field 'tvNoPhysicians'", TextView.class);
    // Each section follows the same pattern as the ones above: an icon, a LinearLayout container
    // for its entries, and a label for when the section has none.
    target.ivAddSurgery = Utils.findRequiredViewAsType(source, R.id.iv_add_surgery, "field 'ivAddSurgery'", ImageView.class);
    target.contSurgeries = Utils.findRequiredViewAsType(source, R.id.cont_surgeries, "field 'contSurgeries'", LinearLayout.class);
    target.tvNoSurgeries = Utils.findRequiredViewAsType(source, R.id.tv_no_surgeries, "field 'tvNoSurgeries'", TextView.class);
    target.ivAddAllergy = Utils.findRequiredViewAsType(source, R.id.iv_add_allergy, "field 'ivAddAllergy'", ImageView.class);
    target.contAllergies = Utils.findRequiredViewAsType(source, R.id.cont_allergies, "field 'contAllergies'", LinearLayout.class);
    target.tvNoAllergies = Utils.findRequiredViewAsType(source, R.id.tv_no_allergies, "field 'tvNoAllergies'", TextView.class);
    target.ivAddPharmacy = Utils.findRequiredViewAsType(source, R.id.iv_add_pharmacy, "field 'ivAddPharmacy'", ImageView.class);
    target.contPharmacies = Utils.findRequiredViewAsType(source, R.id.cont_pharmacies, "field 'contPharmacies'", LinearLayout.class);
    target.tvNoPharmacies = Utils.findRequiredViewAsType(source, R.id.tv_no_pharmacies, "field 'tvNoPharmacies'", TextView.class);
    target.ivAddHospital = Utils.findRequiredViewAsType(source, R.id.iv_add_hospital, "field 'ivAddHospital'", ImageView.class);
    target.contHospitals = Utils.findRequiredViewAsType(source, R.id.cont_hospitals, "field 'contHospitals'", LinearLayout.class);
    target.tvNoHospitals = Utils.findRequiredViewAsType(source, R.id.tv_no_hospitals, "field 'tvNoHospitals'", TextView.class);
    target.ivAddFamilyHistory = Utils.findRequiredViewAsType(source, R.id.iv_add_family_history, "field 'ivAddFamilyHistory'", ImageView.class);
    target.contFamilyHistories = Utils.findRequiredViewAsType(source, R.id.cont_family_histories, "field 'contFamilyHistories'", LinearLayout.class);
    target.tvNoFamilyHistories = Utils.findRequiredViewAsType(source, R.id.tv_no_family_histories, "field 'tvNoFamilyHistories'", TextView.class);
    target.ivAddHobby = Utils.findRequiredViewAsType(source, R.id.iv_add_hobby, "field 'ivAddHobby'", ImageView.class);
    // Social history has an edit icon rather than an add icon, and its container and no-data label
    // come a few lines further down, interleaved with hobbies.
    target.ivEditSocialHistory = Utils.findRequiredViewAsType(source, R.id.iv_edit_social_history, "field 'ivEditSocialHistory'", ImageView.class);
    target.contSocialHistory = Utils.findRequiredViewAsType(source, R.id.cont_social_history, "field 'contSocialHistory'", LinearLayout.class);
    target.contHobbies = Utils.findRequiredViewAsType(source, R.id.cont_hobbies, "field 'contHobbies'", LinearLayout.class);
    target.tvNoHobbies = Utils.findRequiredViewAsType(source, R.id.tv_no_hobbies, "field 'tvNoHobbies'", TextView.class);
    target.tvNoSocialHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_social_history, "field 'tvNoSocialHistory'", TextView.class);
    // This is the only RelativeLayout lookup; if the layout changed this id to another view type,
    // binding would fail here.
    target.contPregnany = Utils.findRequiredViewAsType(source, R.id.cont_pragnancy, "field 'contPregnany'", RelativeLayout.class);
    target.ivEditPragnanciesHistory = Utils.findRequiredViewAsType(source, R.id.iv_edit_pregnancy_history, "field 'ivEditPragnanciesHistory'", ImageView.class);
    // The pregnancy history list and the pregnancy detail list are separate containers, each
    // paired with its own icon and sharing one no-data label.
    target.contPregnancies = Utils.findRequiredViewAsType(source, R.id.cont_pregnancies_history, "field 'contPregnancies'", LinearLayout.class);
    target.contPregnancyDetail = Utils.findRequiredViewAsType(source, R.id.cont_pregnancies_detail, "field 'contPregnancyDetail'", LinearLayout.class);
    target.tvNoPregnancyData = Utils.findRequiredViewAsType(source, R.id.tv_no_data_pregnancy, "field 'tvNoPregnancyData'", TextView.class);
    target.ivAddPragnancyDetail = Utils.findRequiredViewAsType(source, R.id.iv_add_pregnancy_detail, "field 'ivAddPragnancyDetail'", ImageView.class);
  }

  /**
   * Order matters here: target is read and cleared before any field, so a repeated call throws
   * rather than clearing a stale fragment again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MedicalHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 36 fields assigned in the constructor; any field added there must also be
    // nulled here, or the fragment keeps references to views of a destroyed layout.
    target.ivAddDisease = null;
    target.contDiseases = null;
    target.tvNoDiseases = null;
    target.ivAddMedication = null;
    target.contMedications = null;
    target.tvNoMedications = null;
    target.ivAddPhysician = null;
    target.contPhysicians = null;
    target.tvNoPhysicians = null;
    target.ivAddSurgery = null;
    target.contSurgeries = null;
    target.tvNoSurgeries = null;
    target.ivAddAllergy = null;
    target.contAllergies = null;
    target.tvNoAllergies = null;
    target.ivAddPharmacy = null;
    target.contPharmacies = null;
    target.tvNoPharmacies = null;
    target.ivAddHospital = null;
    target.contHospitals = null;
    target.tvNoHospitals = null;
    target.ivAddFamilyHistory = null;
    target.contFamilyHistories = null;
    target.tvNoFamilyHistories = null;
    target.ivAddHobby = null;
    target.ivEditSocialHistory = null;
    target.contSocialHistory = null;
    target.contHobbies = null;
    target.tvNoHobbies = null;
    target.tvNoSocialHistory = null;
    // The pregnancy fields are cleared last, in their constructor order; each is an independent
    // assignment, so the order has no effect on the result.
    target.contPregnany = null;
    target.ivEditPragnanciesHistory = null;
    target.contPregnancies = null;
    target.contPregnancyDetail = null;
    target.tvNoPregnancyData = null;
    target.ivAddPragnancyDetail = null;
  }
}
