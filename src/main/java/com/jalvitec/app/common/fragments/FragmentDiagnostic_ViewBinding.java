/*
 * Connects FragmentDiagnostic's annotated fields to views in an inflated layout. The constructor
 * looks up each required view by id and assigns it to the target, and unbind clears the same
 * fields. Construction must happen once per inflated view, and unbind may run once after that.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentDiagnostic_ViewBinding implements Unbinder {
  private FragmentDiagnostic target;

  /**
   * Each lookup requires the view to exist with the given type. The quoted field name is used to
   * describe a failed lookup.
   */
  public FragmentDiagnostic_ViewBinding(FragmentDiagnostic target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBloodGroup = Utils.findRequiredViewAsType(source, R.id.tv_blood_group, "field 'tvBloodGroup'", TextView.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.tvMrNumber = Utils.findRequiredViewAsType(source, R.id.tv_mr_no, "field 'tvMrNumber'", TextView.class);
    target.contRadiology = Utils.findRequiredViewAsType(source, R.id.cont_add_radiology, "field 'contRadiology'", LinearLayout.class);
    target.btnAddRadiology = Utils.findRequiredViewAsType(source, R.id.btn_add_radiology, "field 'btnAddRadiology'", Button.class);
    target.contAddDiagnostic = Utils.findRequiredViewAsType(source, R.id.cont_add_diagnostic, "field 'contAddDiagnostic'", LinearLayout.class);
    target.contDoctorNotes = Utils.findRequiredViewAsType(source, R.id.cont_doctor_comments, "field 'contDoctorNotes'", LinearLayout.class);
    target.etDoctorNotes = Utils.findRequiredViewAsType(source, R.id.et_doctor_comments, "field 'etDoctorNotes'", EditText.class);
    target.btnMarkComplete = Utils.findRequiredViewAsType(source, R.id.btn_mark_as_complete, "field 'btnMarkComplete'", Button.class);
    target.btnSendToDiagnostic = Utils.findRequiredViewAsType(source, R.id.btn_send_to_diagnostic, "field 'btnSendToDiagnostic'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentDiagnostic target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvGender = null;
    target.tvBloodGroup = null;
    target.tvDob = null;
    target.tvMrNumber = null;
    target.contRadiology = null;
    target.btnAddRadiology = null;
    target.contAddDiagnostic = null;
    target.contDoctorNotes = null;
    target.etDoctorNotes = null;
    target.btnMarkComplete = null;
    target.btnSendToDiagnostic = null;
  }
}
