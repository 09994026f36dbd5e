/*
 * Binds the view fields of AddEditSkillTrainingFragment to a layout and later releases them. The
 * constructor, which ButterKnife.bind(this, view) reaches with the fragment and its root view,
 * looks up each id and casts it to the field's type. unbind clears the same twelve fields, so the
 * fragment holds no views afterwards.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditSkillTrainingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private AddEditSkillTrainingFragment target;

  public AddEditSkillTrainingFragment_ViewBinding(AddEditSkillTrainingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type, so a layout lacking any of these views fails at
    // bind time instead of on first use.
    target.etEducationType = Utils.findRequiredViewAsType(source, R.id.et_education_type, "field 'etEducationType'", EditText.class);
    target.etSkill = Utils.findRequiredViewAsType(source, R.id.et_skill, "field 'etSkill'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.etInstitute = Utils.findRequiredViewAsType(source, R.id.et_institute, "field 'etInstitute'", EditText.class);
    target.etSupervisor = Utils.findRequiredViewAsType(source, R.id.et_supervisor, "field 'etSupervisor'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditSkillTrainingFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected while the fragment object itself lives on.
    target.etEducationType = null;
    target.etSkill = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.etInstitute = null;
    target.etSupervisor = null;
    target.etPhone = null;
    target.etAddress = null;
    target.spCity = null;
    target.spState = null;
    target.spCountry = null;
    target.etNotes = null;
  }
}
