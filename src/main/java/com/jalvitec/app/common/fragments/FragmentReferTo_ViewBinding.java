/*
 * Looks up each of FragmentReferTo's nine view fields by id in the inflated layout and assigns
 * them, then sets them back to null on unbind. findRequiredViewAsType throws an exception naming
 * the field when an id is missing or the view has the wrong type, so the layout must contain all
 * nine views. unbind may run only once.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentReferTo_ViewBinding implements Unbinder {
  private FragmentReferTo target;

  /**
   * Created by ButterKnife.bind(this, view) in FragmentReferTo.onCreateView, with source being the
   * fragment's inflated root.
   */
  public FragmentReferTo_ViewBinding(FragmentReferTo target, View source) {
    this.target = target;

    target.etReferTo = Utils.findRequiredViewAsType(source, R.id.et_refer_to, "field 'etReferTo'", EditText.class);
    target.etDiagnosis = Utils.findRequiredViewAsType(source, R.id.et_diagnosis, "field 'etDiagnosis'", EditText.class);
    target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
    target.etDuration = Utils.findRequiredViewAsType(source, R.id.et_duration, "field 'etDuration'", EditText.class);
    target.spDuration = Utils.findRequiredViewAsType(source, R.id.sp_duration, "field 'spDuration'", Spinner.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.contSpecialty = Utils.findRequiredViewAsType(source, R.id.cont_speciality, "field 'contSpecialty'", LinearLayout.class);
    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentReferTo target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReferTo = null;
    target.etDiagnosis = null;
    target.etCondition = null;
    target.etDuration = null;
    target.spDuration = null;
    target.btnSubmit = null;
    target.contSpecialty = null;
    target.etSpeciality = null;
    target.mainLayout = null;
  }
}
