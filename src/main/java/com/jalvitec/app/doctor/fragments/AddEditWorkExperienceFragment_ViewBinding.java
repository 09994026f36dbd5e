/*
 * Connects each view field of AddEditWorkExperienceFragment to the view with the matching id
 * inside a given root view, and later clears those fields. All lookups happen in the constructor,
 * and unbind reverses them; a second unbind throws. The constructor and unbind list the same
 * thirteen fields, so they must be changed together when the layout changes.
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

public class AddEditWorkExperienceFragment_ViewBinding implements Unbinder {
  private AddEditWorkExperienceFragment target;

  /**
   * Looks up each view under source by id and casts it to the declared class. A missing id or a
   * view of another class fails here, so the layout must hold every listed id. The quoted field
   * name only labels that failure message.
   */
  public AddEditWorkExperienceFragment_ViewBinding(AddEditWorkExperienceFragment target,
      View source) {
    this.target = target;

    target.etJobTitle = Utils.findRequiredViewAsType(source, R.id.et_job_title, "field 'etJobTitle'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.cbIsCurrentJob = Utils.findRequiredViewAsType(source, R.id.cb_is_current_job, "field 'cbIsCurrentJob'", CheckBox.class);
    target.etOrganization = Utils.findRequiredViewAsType(source, R.id.et_organization, "field 'etOrganization'", EditText.class);
    target.etSupervisor = Utils.findRequiredViewAsType(source, R.id.et_supervisor, "field 'etSupervisor'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddEditWorkExperienceFragment target = this.target;
    // this.target is cleared before the fields, so a repeated call reaches this exception instead
    // of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the references keeps the fragment from holding the old view hierarchy. The fields
    // stay null until the fragment is bound again.
    target.etJobTitle = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.cbIsCurrentJob = null;
    target.etOrganization = null;
    target.etSupervisor = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etFax = null;
    target.etAddress = null;
    target.spCity = null;
    target.spState = null;
    target.spCountry = null;
  }
}
