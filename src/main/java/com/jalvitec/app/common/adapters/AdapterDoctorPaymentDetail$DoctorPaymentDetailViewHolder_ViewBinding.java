/*
 * Looks up the views of one payment row by id and stores them in the fields of a
 * DoctorPaymentDetailViewHolder, then clears them again in unbind. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.jalvitec.app.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.jalvitec.app.R;

public class AdapterDoctorPaymentDetail$DoctorPaymentDetailViewHolder_ViewBinding implements Unbinder {
  private AdapterDoctorPaymentDetail.DoctorPaymentDetailViewHolder target;

  public AdapterDoctorPaymentDetail$DoctorPaymentDetailViewHolder_ViewBinding(
      AdapterDoctorPaymentDetail.DoctorPaymentDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is not in the row or the view
    // has another type, so these ids must match the row layout.
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    // The email field is bound to dtv_patient_email, not to a tv_ id like its neighbours.
    target.tvPatientEmail = Utils.findRequiredViewAsType(source, R.id.dtv_patient_email, "field 'tvPatientEmail'", TextView.class);
    target.tvAppointmentDate = Utils.findRequiredViewAsType(source, R.id.tv_appointment_date, "field 'tvAppointmentDate'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    AdapterDoctorPaymentDetail.DoctorPaymentDetailViewHolder target = this.target;
    // The first unbind sets target to null, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPatientName = null;
    target.tvAppointmentTime = null;
    target.tvPatientEmail = null;
    target.tvAppointmentDate = null;
    target.mainLayout = null;
  }
}
