/*
 * Binds AddEditMembershipFragment to its views through ButterKnife's Unbinder interface. The
 * constructor looks up seven views by id in the inflated layout and assigns them to the fragment's
 * fields, and unbind sets the same fields back to null.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditMembershipFragment_ViewBinding implements Unbinder {
  private AddEditMembershipFragment target;

  /**
   * findRequiredViewAsType fails when an id is absent or has the wrong view type; the quoted field
   * name is used in that error.
   */
  public AddEditMembershipFragment_ViewBinding(AddEditMembershipFragment target, View source) {
    this.target = target;

    target.etDesignation = Utils.findRequiredViewAsType(source, R.id.et_designation, "field 'etDesignation'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.cbIsCurrentlyMember = Utils.findRequiredViewAsType(source, R.id.cb_is_current_member, "field 'cbIsCurrentlyMember'", CheckBox.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddEditMembershipFragment target = this.target;
    // Clearing target on the first call means a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesignation = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.cbIsCurrentlyMember = null;
    target.spCity = null;
    target.spState = null;
    target.spCountry = null;
  }
}
