/*
 * Connects the medication form's seven fields in AddEditPrescribedMedication to their views in the
 * layout, and clears them again on unbind. Name and reason are bound as AutoCompleteTextView and
 * the two dates as TextView, so the layout must use those types for the ids shown.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditPrescribedMedication_ViewBinding implements Unbinder {
  private AddEditPrescribedMedication target;

  /**
   * Each lookup is required. A missing id, or a view of another type, stops binding with an error
   * naming the field.
   */
  @UiThread
  public AddEditPrescribedMedication_ViewBinding(AddEditPrescribedMedication target,
      View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AutoCompleteTextView.class);
    target.etFrequency = Utils.findRequiredViewAsType(source, R.id.et_frequency, "field 'etFrequency'", EditText.class);
    target.etDose = Utils.findRequiredViewAsType(source, R.id.et_dose, "field 'etDose'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", AutoCompleteTextView.class);
  }

  /**
   * Clears the target before the fields, so a repeated unbind fails at the null check. The
   * fragment must not use these fields after this runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddEditPrescribedMedication target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etFrequency = null;
    target.etDose = null;
    target.etUnit = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.etReason = null;
  }
}
