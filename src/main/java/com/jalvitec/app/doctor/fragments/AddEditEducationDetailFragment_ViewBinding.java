/*
 * Connects each annotated view field of AddEditEducationDetailFragment to its view in the inflated
 * layout, and sets the fields back to null on unbind. The target is kept only between construction
 * and unbind.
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

public class AddEditEducationDetailFragment_ViewBinding implements Unbinder {
  /**
   * A null target after unbind marks the bindings as cleared.
   */
  private AddEditEducationDetailFragment target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the id is missing from source or the
   * view has a different type, and names the field in the message.
   */
  public AddEditEducationDetailFragment_ViewBinding(AddEditEducationDetailFragment target,
      View source) {
    this.target = target;

    target.etEducationType = Utils.findRequiredViewAsType(source, R.id.et_education_type, "field 'etEducationType'", EditText.class);
    target.etDegree = Utils.findRequiredViewAsType(source, R.id.et_degree, "field 'etDegree'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.cbIsComplete = Utils.findRequiredViewAsType(source, R.id.cb_is_complete, "field 'cbIsComplete'", CheckBox.class);
    target.etInstitute = Utils.findRequiredViewAsType(source, R.id.et_institute, "field 'etInstitute'", EditText.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", Spinner.class);
    target.etMajors = Utils.findRequiredViewAsType(source, R.id.et_majors, "field 'etMajors'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditEducationDetailFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old views.
    target.etEducationType = null;
    target.etDegree = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.cbIsComplete = null;
    target.etInstitute = null;
    target.spCity = null;
    target.spState = null;
    target.spCountry = null;
    target.etMajors = null;
    target.etNotes = null;
  }
}
