/*
 * Binds the address and radius views of the clinic-location fragment after the base map binding
 * has bound its own views, and clears them on unbind before handing teardown back to the base
 * binding. A binding can be unbound only once, because a second call throws IllegalStateException.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.MapBaseFragment_ViewBinding;

/**
 * Binds the views of AddEditClinicLocationFragment by id, and clears them again on unbind.
 */
public class AddEditClinicLocationFragment_ViewBinding extends MapBaseFragment_ViewBinding {
  private AddEditClinicLocationFragment target;

  public AddEditClinicLocationFragment_ViewBinding(AddEditClinicLocationFragment target, View source) {
    // The base binding runs first, as Java requires for super calls, so the map views are already
    // set when these lookups run.
    super(target, source);

    this.target = target;

    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", AutoCompleteTextView.class);
    target.etRadius = Utils.findRequiredViewAsType(source, R.id.et_radius, "field 'etRadius'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditClinicLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are cleared makes any later unbind fail the null check
    // above.
    this.target = null;

    target.etAddress = null;
    target.etRadius = null;

    // This binding's own fields are cleared before the base unbind clears the map views.
    super.unbind();
  }
}
