/*
 * Binds the title, description and price edit texts of the service fragment from its view, and
 * clears them on unbind. A binding can be unbound only once, since the target is dropped and a
 * second call throws.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditServiceFragment_ViewBinding implements Unbinder {
  private AddEditServiceFragment target;

  public AddEditServiceFragment_ViewBinding(AddEditServiceFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first lets the check above catch a repeated unbind.
    this.target = null;

    // The fields are nulled so the fragment keeps no views after its view is gone.
    target.etTitle = null;
    target.etDescription = null;
    target.etPrice = null;
  }
}
