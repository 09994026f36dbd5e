/*
 * Stores five text views (tvMrNumber, birth date, gender, blood group and title) from a root view
 * into the notes fragment's fields. unbind sets those same fields back to null.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of FragmentDoctorNotes; a layout without one of these ids fails at bind time.
 */
public class FragmentDoctorNotes_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment. Null once unbound.
   */
  private FragmentDoctorNotes target;

  public FragmentDoctorNotes_ViewBinding(FragmentDoctorNotes target, View source) {
    this.target = target;

    target.tvMrNumber = Utils.findRequiredViewAsType(source, R.id.tv_mr_no, "field 'tvMrNumber'", TextView.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBloodGroup = Utils.findRequiredViewAsType(source, R.id.tv_blood_group, "field 'tvBloodGroup'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentDoctorNotes target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMrNumber = null;
    target.tvDob = null;
    target.tvGender = null;
    target.tvBloodGroup = null;
    target.tvTitle = null;
  }
}
