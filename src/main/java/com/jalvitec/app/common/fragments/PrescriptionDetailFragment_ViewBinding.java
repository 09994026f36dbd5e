/*
 * Connects PrescriptionDetailFragment's seven view fields to an inflated layout by id, casting
 * each view it finds to the field's type. A lookup fails when a required view is absent or of the
 * wrong type. unbind nulls all seven fields and refuses a second call.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PrescriptionDetailFragment_ViewBinding implements Unbinder {
  private PrescriptionDetailFragment target;

  public PrescriptionDetailFragment_ViewBinding(PrescriptionDetailFragment target, View source) {
    this.target = target;

    target.ivDocProfile = Utils.findRequiredViewAsType(source, R.id.iv_doc_profile, "field 'ivDocProfile'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.rvMedications = Utils.findRequiredViewAsType(source, R.id.rv_medications, "field 'rvMedications'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    // Both containers are typed as ViewGroup, so any layout subclass works for cont_buttons and
    // cont_send_to_pharmacy.
    target.contButtons = Utils.findRequiredViewAsType(source, R.id.cont_buttons, "field 'contButtons'", ViewGroup.class);
    // The field name and the id differ here, so a rename on either side needs both the id and the
    // description string kept in step.
    target.contSendToButton = Utils.findRequiredViewAsType(source, R.id.cont_send_to_pharmacy, "field 'contSendToButton'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PrescriptionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call throws at the check above.
    this.target = null;

    target.ivDocProfile = null;
    target.tvDocName = null;
    target.tvPatientName = null;
    target.rvMedications = null;
    target.tvNoRecords = null;
    target.contButtons = null;
    target.contSendToButton = null;
  }
}
