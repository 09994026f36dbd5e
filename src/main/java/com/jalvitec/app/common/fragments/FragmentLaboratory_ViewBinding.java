/*
 * Connects FragmentLaboratory's annotated view fields to the widgets of an inflated layout, and
 * disconnects them again. ButterKnife.bind creates it with the fragment and its root view; the
 * constructor fills each field by id and type, and unbind clears them.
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

public class FragmentLaboratory_ViewBinding implements Unbinder {
  private FragmentLaboratory target;

  public FragmentLaboratory_ViewBinding(FragmentLaboratory target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the widget is not
    // the stated class, and the quoted field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBloodGroup = Utils.findRequiredViewAsType(source, R.id.tv_blood_group, "field 'tvBloodGroup'", TextView.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.btnSendToLaboratory = Utils.findRequiredViewAsType(source, R.id.btn_send_to_laboratory, "field 'btnSendToLaboratory'", Button.class);
    target.btnAddTest = Utils.findRequiredViewAsType(source, R.id.btn_add_lab_test, "field 'btnAddTest'", Button.class);
    target.contAddNewTest = Utils.findRequiredViewAsType(source, R.id.cont_add_new_test, "field 'contAddNewTest'", LinearLayout.class);
    target.btnMarkComplete = Utils.findRequiredViewAsType(source, R.id.btn_mark_as_complete, "field 'btnMarkComplete'", Button.class);
    target.contDoctorNotes = Utils.findRequiredViewAsType(source, R.id.cont_doctor_comments, "field 'contDoctorNotes'", LinearLayout.class);
    target.etDoctorNotes = Utils.findRequiredViewAsType(source, R.id.et_doctor_comments, "field 'etDoctorNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentLaboratory target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tvName = null;
    target.tvGender = null;
    target.tvBloodGroup = null;
    target.tvDob = null;
    target.btnSendToLaboratory = null;
    target.btnAddTest = null;
    target.contAddNewTest = null;
    target.btnMarkComplete = null;
    target.contDoctorNotes = null;
    target.etDoctorNotes = null;
  }
}
