/*
 * Fills FragmentPharmacy's btnSendPharmacy and its tvTitle, tvName, tvMrNumber, tvDob, tvGender
 * and tvBloodGroup text views from the given view, and nulls all of them in unbind.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of FragmentPharmacy; a layout without one of these ids fails at bind time.
 */
public class FragmentPharmacy_ViewBinding implements Unbinder {
  private FragmentPharmacy target;

  public FragmentPharmacy_ViewBinding(FragmentPharmacy target, View source) {
    this.target = target;

    // btnSendPharmacy is bound as a TextView, so a Button or any other TextView under that id
    // fits.
    target.btnSendPharmacy = Utils.findRequiredViewAsType(source, R.id.btn_send_to_pharmacy, "field 'btnSendPharmacy'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMrNumber = Utils.findRequiredViewAsType(source, R.id.tv_mr_no, "field 'tvMrNumber'", TextView.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBloodGroup = Utils.findRequiredViewAsType(source, R.id.tv_blood_group, "field 'tvBloodGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentPharmacy target = this.target;
    // A second unbind throws, since target is dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendPharmacy = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvMrNumber = null;
    target.tvDob = null;
    target.tvGender = null;
    target.tvBloodGroup = null;
  }
}
