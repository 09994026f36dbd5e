/*
 * Looks up the pharmacy screen's template field and send button in the inflated view and assigns
 * them to the fragment, then nulls them on unbind. Unbinding a second time throws, since the
 * stored target is cleared on the first call.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAddEditPharmacy_ViewBinding implements Unbinder {
  private FragmentAddEditPharmacy target;

  public FragmentAddEditPharmacy_ViewBinding(FragmentAddEditPharmacy target, View source) {
    this.target = target;

    target.etTemplate = Utils.findRequiredViewAsType(source, R.id.et_template, "field 'etTemplate'", EditText.class);
    target.btnSendToPharmacy = Utils.findRequiredViewAsType(source, R.id.btn_send_to_pharmacy, "field 'btnSendToPharmacy'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentAddEditPharmacy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTemplate = null;
    target.btnSendToPharmacy = null;
  }
}
