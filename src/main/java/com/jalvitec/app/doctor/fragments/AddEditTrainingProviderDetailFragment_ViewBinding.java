/*
 * Connects each view field of AddEditTrainingProviderDetailFragment to the view with the matching
 * id inside a given root view, and later clears those fields again. The constructor does all
 * lookups at once, and unbind undoes them; a second unbind throws. Every field set in the
 * constructor is nulled again in unbind, so the two lists must be changed together when a view is
 * added or removed.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditTrainingProviderDetailFragment_ViewBinding implements Unbinder {
  private AddEditTrainingProviderDetailFragment target;

  /**
   * Looks up each of the thirteen views under source by id and casts it to the declared class. A
   * missing id or a view of another class makes the lookup fail here, so the fragment's layout
   * must contain all of these ids. The quoted field name only labels that failure message.
   */
  public AddEditTrainingProviderDetailFragment_ViewBinding(
      AddEditTrainingProviderDetailFragment target, View source) {
    this.target = target;

    target.etTrainingType = Utils.findRequiredViewAsType(source, R.id.et_training_type, "field 'etTrainingType'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etInstitute = Utils.findRequiredViewAsType(source, R.id.et_institute, "field 'etInstitute'", EditText.class);
    target.etDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'etDepartment'", EditText.class);
    target.etSupervisor = Utils.findRequiredViewAsType(source, R.id.et_supervisor, "field 'etSupervisor'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditTrainingProviderDetailFragment target = this.target;
    // this.target is cleared before the fields, so a repeated call reaches this exception instead
    // of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding the old view hierarchy. The
    // fields stay null until a new binding is made.
    target.etTrainingType = null;
    target.etTitle = null;
    target.etInstitute = null;
    target.etDepartment = null;
    target.etSupervisor = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.etPhone = null;
    target.etAddress = null;
    target.spCity = null;
    target.spState = null;
    target.spCountry = null;
    target.etNotes = null;
  }
}
