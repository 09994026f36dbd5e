/*
 * Assigns the fragment's text field from the inflated view and clears it again on unbind. The
 * constructor looks up et_accepted_insurance in the given root, and unbind drops both the field
 * and the target reference.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditAcceptedInsuranceFragment_ViewBinding implements Unbinder {
  private AddEditAcceptedInsuranceFragment target;

  public AddEditAcceptedInsuranceFragment_ViewBinding(AddEditAcceptedInsuranceFragment target,
      View source) {
    this.target = target;

    target.etAcceptedInsurance = Utils.findRequiredViewAsType(source, R.id.et_accepted_insurance, "field 'etAcceptedInsurance'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditAcceptedInsuranceFragment target = this.target;
    // Because target is nulled below, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAcceptedInsurance = null;
  }
}
