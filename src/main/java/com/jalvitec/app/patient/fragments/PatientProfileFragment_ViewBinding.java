/*
 * Binds the views of a PatientProfileFragment layout into that fragment's fields and later clears
 * them. The constructor looks up each id in the given root view and assigns the typed view to the
 * matching field. unbind reverses this by nulling every field, and it may run only once per
 * binding, because it drops its own reference to the fragment first.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PatientProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; it becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private PatientProfileFragment target;

  public PatientProfileFragment_ViewBinding(PatientProfileFragment target, View source) {
    this.target = target;

    // Each lookup searches the root view for the id and casts the view to the given class. The
    // quoted text names the field in the IllegalStateException raised if the id is absent or the
    // view has another type, so the layout must contain all twenty ids.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMrNumber = Utils.findRequiredViewAsType(source, R.id.tv_mr_number, "field 'tvMrNumber'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivOverview = Utils.findRequiredViewAsType(source, R.id.iv_overview, "field 'ivOverview'", ImageView.class);
    target.ivMedicalHistory = Utils.findRequiredViewAsType(source, R.id.iv_medical_history, "field 'ivMedicalHistory'", ImageView.class);
    target.ivInsurance = Utils.findRequiredViewAsType(source, R.id.iv_insurance, "field 'ivInsurance'", ImageView.class);
    target.ivAttachment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'ivAttachment'", ImageView.class);
    target.tvNavOverview = Utils.findRequiredViewAsType(source, R.id.tv_nav_overview, "field 'tvNavOverview'", TextView.class);
    target.tvNavMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_nav_medical_history, "field 'tvNavMedicalHistory'", TextView.class);
    target.tvNavInsurance = Utils.findRequiredViewAsType(source, R.id.tv_nav_insurance, "field 'tvNavInsurance'", TextView.class);
    target.tvNavAttachment = Utils.findRequiredViewAsType(source, R.id.tv_nav_attachment, "field 'tvNavAttachment'", TextView.class);
    // The four container fields take ids with a nav segment; for example, contOverview comes from
    // cont_nav_overview.
    target.contOverview = Utils.findRequiredViewAsType(source, R.id.cont_nav_overview, "field 'contOverview'", LinearLayout.class);
    target.contInsurance = Utils.findRequiredViewAsType(source, R.id.cont_nav_insurance, "field 'contInsurance'", LinearLayout.class);
    target.contMedicalHistory = Utils.findRequiredViewAsType(source, R.id.cont_nav_medical_history, "field 'contMedicalHistory'", LinearLayout.class);
    target.contAttachments = Utils.findRequiredViewAsType(source, R.id.cont_nav_attachment, "field 'contAttachments'", LinearLayout.class);
    target.ivEditProfile = Utils.findRequiredViewAsType(source, R.id.iv_edit_profile, "field 'ivEditProfile'", ImageView.class);
    target.ivlogout_pp = Utils.findRequiredViewAsType(source, R.id.iv_logout_pp, "field 'ivlogout_pp'", ImageView.class);
    // tvMobile is filled from the personal phone id, not from an id named after the field.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_patient_personal_phone, "field 'tvMobile'", TextView.class);
    target.btnProfileChangeRequest = Utils.findRequiredViewAsType(source, R.id.btn_profile_change_request, "field 'btnProfileChangeRequest'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the fields below can still be
    // nulled while any later unbind call sees null and throws.
    PatientProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views of this layout; the list
    // matches the constructor one for one.
    target.ivProfile = null;
    target.tvName = null;
    target.tvMrNumber = null;
    target.tvEmail = null;
    target.ivOverview = null;
    target.ivMedicalHistory = null;
    target.ivInsurance = null;
    target.ivAttachment = null;
    target.tvNavOverview = null;
    target.tvNavMedicalHistory = null;
    target.tvNavInsurance = null;
    target.tvNavAttachment = null;
    target.contOverview = null;
    target.contInsurance = null;
    target.contMedicalHistory = null;
    target.contAttachments = null;
    target.ivEditProfile = null;
    target.ivlogout_pp = null;
    target.tvMobile = null;
    target.btnProfileChangeRequest = null;
  }
}
