/*
 * Binds the appointment room activity's views to its fields by resource id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any given root. Each lookup uses ButterKnife's required-view helper, which throws
 * when the id is absent or the view has a different type. unbind drops the held target before
 * nulling every field, so it works once and a second call throws.
 */
package com.jalvitec.app.common.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class ActivityAppointmentRoom_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null here is how a repeated unbind is
   * detected.
   */
  private ActivityAppointmentRoom target;

  public ActivityAppointmentRoom_ViewBinding(ActivityAppointmentRoom target) {
    // Delegates with the whole window hierarchy as the search root. The content views exist there
    // only after setContentView, so binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAppointmentRoom_ViewBinding(ActivityAppointmentRoom target, View source) {
    this.target = target;

    // Each field is assigned in declaration order. A missing or mistyped view stops the
    // constructor at that line, and the fields after it stay unassigned.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.btnLeaveRoom = Utils.findRequiredViewAsType(source, R.id.btn_leave_room, "field 'btnLeaveRoom'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvDoctorStatus = Utils.findRequiredViewAsType(source, R.id.tv_doctor_status, "field 'tvDoctorStatus'", TextView.class);
    target.tvPatientStatus = Utils.findRequiredViewAsType(source, R.id.tv_patient_status, "field 'tvPatientStatus'", TextView.class);
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
    target.ivPatient = Utils.findRequiredViewAsType(source, R.id.iv_patient, "field 'ivPatient'", ImageView.class);
    target.contPublisher = Utils.findRequiredViewAsType(source, R.id.cont_publisher, "field 'contPublisher'", ViewGroup.class);
    // contSubscriber is looked up by the main layout id rather than a dedicated id. It therefore
    // refers to the same root container that other code finds through cl_main_layout.
    target.contSubscriber = Utils.findRequiredViewAsType(source, R.id.cl_main_layout, "field 'contSubscriber'", ViewGroup.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", ImageView.class);
    target.btnMic = Utils.findRequiredViewAsType(source, R.id.btn_mic, "field 'btnMic'", ImageView.class);
    target.ivTreatmentPlan = Utils.findRequiredViewAsType(source, R.id.iv_treatment_plan, "field 'ivTreatmentPlan'", ImageView.class);
    target.ivDoctorNotes = Utils.findRequiredViewAsType(source, R.id.iv_doctor_notes, "field 'ivDoctorNotes'", ImageView.class);
    target.ivPatientProfile = Utils.findRequiredViewAsType(source, R.id.iv_patient_profile, "field 'ivPatientProfile'", ImageView.class);
    target.contDoctorOptions = Utils.findRequiredViewAsType(source, R.id.cont_doctor_options, "field 'contDoctorOptions'", LinearLayout.class);
    target.contMic = Utils.findRequiredViewAsType(source, R.id.cont_mic, "field 'contMic'", LinearLayout.class);
    target.contVideo = Utils.findRequiredViewAsType(source, R.id.cont_video, "field 'contVideo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAppointmentRoom target = this.target;
    // Guards against a double unbind, which would otherwise silently null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding itself no longer holds the activity.
    this.target = null;

    // Nulling every view reference lets the destroyed view hierarchy be released even while the
    // activity object lives on.
    target.tvStatus = null;
    target.tvTimer = null;
    target.btnLeaveRoom = null;
    target.tvTitle = null;
    target.tvDoctorName = null;
    target.tvPatientName = null;
    target.tvDoctorStatus = null;
    target.tvPatientStatus = null;
    target.ivDoctor = null;
    target.ivPatient = null;
    target.contPublisher = null;
    target.contSubscriber = null;
    target.btnVideo = null;
    target.btnMic = null;
    target.ivTreatmentPlan = null;
    target.ivDoctorNotes = null;
    target.ivPatientProfile = null;
    target.contDoctorOptions = null;
    target.contMic = null;
    target.contVideo = null;
  }
}
