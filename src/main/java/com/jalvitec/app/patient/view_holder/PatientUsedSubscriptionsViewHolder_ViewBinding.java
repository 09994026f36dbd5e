/*
 * Fills a view holder's widget fields with views looked up by id inside one row's root view, and
 * later clears them again. The constructor resolves each id under source and casts it to the
 * field's type: sixteen TextViews and one LinearLayout. unbind sets every field and the stored
 * holder back to null. Bind and unbind must happen in that order, and unbind only once per
 * binding.
 */
package com.jalvitec.app.patient.view_holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PatientUsedSubscriptionsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are being filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PatientUsedSubscriptionsViewHolder target;

  /**
   * Binding happens entirely in the constructor, so an instance exists only once every field has
   * been assigned.
   */
  public PatientUsedSubscriptionsViewHolder_ViewBinding(
      PatientUsedSubscriptionsViewHolder target, View source) {
    this.target = target;

    // Each required lookup searches the view tree under source for the id. In ButterKnife it
    // throws if the id is absent and uses the quoted description to name the field, so a layout
    // lacking any of these ids fails here rather than leaving a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // This is the only field bound as a LinearLayout. A view with this id of another type fails
    // the cast at bind time.
    target.contPersonalInfo = Utils.findRequiredViewAsType(source, R.id.cont_personal_info, "field 'contPersonalInfo'", LinearLayout.class);
    target.tvGpConsultation = Utils.findRequiredViewAsType(source, R.id.tv_gp_consultation, "field 'tvGpConsultation'", TextView.class);
    target.tvSpecialistConsultation = Utils.findRequiredViewAsType(source, R.id.tv_specialist_consultation, "field 'tvSpecialistConsultation'", TextView.class);
    target.tvPharmacy = Utils.findRequiredViewAsType(source, R.id.tv_pharmacy, "field 'tvPharmacy'", TextView.class);
    target.tvRadiology = Utils.findRequiredViewAsType(source, R.id.tv_radiology, "field 'tvRadiology'", TextView.class);
    target.tvHospitalDay = Utils.findRequiredViewAsType(source, R.id.tv_hospital_day, "field 'tvHospitalDay'", TextView.class);
    target.tvWellbeing = Utils.findRequiredViewAsType(source, R.id.tv_wellbeing, "field 'tvWellbeing'", TextView.class);
    target.tvDentalTreatment = Utils.findRequiredViewAsType(source, R.id.tv_dental_treatment, "field 'tvDentalTreatment'", TextView.class);
    target.tvPhysiotherapyHomeVisit = Utils.findRequiredViewAsType(source, R.id.tv_physiotherapy_home_visit, "field 'tvPhysiotherapyHomeVisit'", TextView.class);
    target.tvNurseLabHomeService = Utils.findRequiredViewAsType(source, R.id.tv_nurse_lab_home_service, "field 'tvNurseLabHomeService'", TextView.class);
    target.tvDoctorHomeVisit = Utils.findRequiredViewAsType(source, R.id.tv_doctor_home_visit, "field 'tvDoctorHomeVisit'", TextView.class);
    target.tvHomeDeliveryOfMedication = Utils.findRequiredViewAsType(source, R.id.tv_home_delivery_of_medication, "field 'tvHomeDeliveryOfMedication'", TextView.class);
    target.tvUnlimitedAccessToGp = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_access_to_gp, "field 'tvUnlimitedAccessToGp'", TextView.class);
    target.tvPrescriptionMedicationReminder = Utils.findRequiredViewAsType(source, R.id.tv_prescription_medication_reminder, "field 'tvPrescriptionMedicationReminder'", TextView.class);
    target.tvFreePharmacyAdvise = Utils.findRequiredViewAsType(source, R.id.tv_free_pharmacy_advise, "field 'tvFreePharmacyAdvise'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local first, so the nulling below can still reach it after
    // this.target is cleared.
    PatientUsedSubscriptionsViewHolder target = this.target;
    // A second unbind on the same binding ends here with an exception instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so afterwards the holder keeps no
    // reference to the views it was bound to.
    target.tvName = null;
    target.tvDate = null;
    target.contPersonalInfo = null;
    target.tvGpConsultation = null;
    target.tvSpecialistConsultation = null;
    target.tvPharmacy = null;
    target.tvRadiology = null;
    target.tvHospitalDay = null;
    target.tvWellbeing = null;
    target.tvDentalTreatment = null;
    target.tvPhysiotherapyHomeVisit = null;
    target.tvNurseLabHomeService = null;
    target.tvDoctorHomeVisit = null;
    target.tvHomeDeliveryOfMedication = null;
    target.tvUnlimitedAccessToGp = null;
    target.tvPrescriptionMedicationReminder = null;
    target.tvFreePharmacyAdvise = null;
  }
}
