/*
 * Connects the call screen's views to a CallFragment. The constructor looks up fifteen views by
 * resource id in the inflated layout and stores each one in a field of the fragment, and unbind
 * clears those fields again. The target reference is the only state: it is set in the constructor
 * and dropped in unbind, so only the first unbind after construction succeeds.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and later cleared. It becomes null after unbind, which is
   * how a repeated unbind is detected.
   */
  private CallFragment target;

  public CallFragment_ViewBinding(CallFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name is used only in the error raised when the view is missing or is of another type.
    target.contSubscriber = Utils.findRequiredViewAsType(source, R.id.cont_subscriber, "field 'contSubscriber'", ViewGroup.class);
    target.contPublisher = Utils.findRequiredViewAsType(source, R.id.cont_publisher, "field 'contPublisher'", ViewGroup.class);
    target.contAudio = Utils.findRequiredViewAsType(source, R.id.cont_audio, "field 'contAudio'", ViewGroup.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    target.btnEndCall = Utils.findRequiredViewAsType(source, R.id.btn_end_call, "field 'btnEndCall'", Button.class);
    // Field and id names differ here and in the next two lines: iv_SwitchCam comes from
    // iv_switch_camera, ivCamOnOff from iv_video_recorder and ivMicOnOff from iv_mic. Renaming
    // either side needs care.
    target.iv_SwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_switch_camera, "field 'iv_SwitchCam'", ImageView.class);
    target.ivCamOnOff = Utils.findRequiredViewAsType(source, R.id.iv_video_recorder, "field 'ivCamOnOff'", ImageView.class);
    target.ivMicOnOff = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMicOnOff'", ImageView.class);
    target.ivTreatmentPlan = Utils.findRequiredViewAsType(source, R.id.iv_treatment_plan, "field 'ivTreatmentPlan'", ImageView.class);
    target.ivDoctorNotes = Utils.findRequiredViewAsType(source, R.id.iv_doctor_notes, "field 'ivDoctorNotes'", ImageView.class);
    // The layout's iv_profile must be a CircleImageView, while iv_patient_profile below only needs
    // to be an ImageView.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.ivPatientProfile = Utils.findRequiredViewAsType(source, R.id.iv_patient_profile, "field 'ivPatientProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CallFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views of a layout that is no longer in
    // use.
    target.contSubscriber = null;
    target.contPublisher = null;
    target.contAudio = null;
    target.tvStatus = null;
    target.tvWaiting = null;
    target.btnEndCall = null;
    target.iv_SwitchCam = null;
    target.ivCamOnOff = null;
    target.ivMicOnOff = null;
    target.ivTreatmentPlan = null;
    target.ivDoctorNotes = null;
    target.ivProfile = null;
    target.ivPatientProfile = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
