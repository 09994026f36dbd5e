/*
 * Connects AddEditPregnancyFragment's eleven view fields to the views of an inflated layout and
 * later clears them. The constructor looks each view up by id and casts it to the field's type;
 * unbind may run only once and nulls every field the constructor set.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditPregnancyFragment_ViewBinding implements Unbinder {
  private AddEditPregnancyFragment target;

  /**
   * ButterKnife's findRequiredViewAsType throws an exception naming the field when an id is absent
   * from the layout or its view has another type, so all eleven ids must exist in the fragment's
   * layout.
   */
  public AddEditPregnancyFragment_ViewBinding(AddEditPregnancyFragment target, View source) {
    this.target = target;

    target.tvMammogram = Utils.findRequiredViewAsType(source, R.id.tv_mammogram, "field 'tvMammogram'", TextView.class);
    target.tvBreastExam = Utils.findRequiredViewAsType(source, R.id.tv_breast_exam, "field 'tvBreastExam'", TextView.class);
    target.tvPapSmear = Utils.findRequiredViewAsType(source, R.id.tv_pap_smear, "field 'tvPapSmear'", TextView.class);
    target.sp_contraception = Utils.findRequiredViewAsType(source, R.id.sp_contraception, "field 'sp_contraception'", Spinner.class);
    target.etContraceptionType = Utils.findRequiredViewAsType(source, R.id.et_contaception_type, "field 'etContraceptionType'", EditText.class);
    target.etAgeAtMenses = Utils.findRequiredViewAsType(source, R.id.et_age_at_menses, "field 'etAgeAtMenses'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.etSymptoms = Utils.findRequiredViewAsType(source, R.id.et_symptoms, "field 'etSymptoms'", EditText.class);
    target.etGynacologicalCondition = Utils.findRequiredViewAsType(source, R.id.et_gynecological_condition, "field 'etGynacologicalCondition'", EditText.class);
    target.spMenstrual = Utils.findRequiredViewAsType(source, R.id.sp_menstrual, "field 'spMenstrual'", Spinner.class);
    target.etMenstrualPeriod = Utils.findRequiredViewAsType(source, R.id.et_menstual_period, "field 'etMenstrualPeriod'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditPregnancyFragment target = this.target;
    // target is cleared first, so a second unbind call hits this check and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the fragment object is still
    // alive.
    target.tvMammogram = null;
    target.tvBreastExam = null;
    target.tvPapSmear = null;
    target.sp_contraception = null;
    target.etContraceptionType = null;
    target.etAgeAtMenses = null;
    target.etNotes = null;
    target.etSymptoms = null;
    target.etGynacologicalCondition = null;
    target.spMenstrual = null;
    target.etMenstrualPeriod = null;
  }
}
