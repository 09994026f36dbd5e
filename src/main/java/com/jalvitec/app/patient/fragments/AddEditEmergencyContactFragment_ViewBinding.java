/*
 * Connects the fragment's three contact fields to views in its inflated layout, and clears them on
 * unbind.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditEmergencyContactFragment_ViewBinding implements Unbinder {
  private AddEditEmergencyContactFragment target;

  public AddEditEmergencyContactFragment_ViewBinding(AddEditEmergencyContactFragment target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type, and fails with the quoted field name if
    // it is absent or of another type.
    target.etEmergencyContactName = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_name, "field 'etEmergencyContactName'", EditText.class);
    target.etEmergencyPhone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phone, "field 'etEmergencyPhone'", EditText.class);
    target.etEmergencyRelation = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_relation, "field 'etEmergencyRelation'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditEmergencyContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeat call hit the check above.
    this.target = null;

    // After this the fragment no longer holds references to views from the torn-down layout.
    target.etEmergencyContactName = null;
    target.etEmergencyPhone = null;
    target.etEmergencyRelation = null;
  }
}
