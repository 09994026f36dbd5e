/*
 * Binds the order-list info dialog's two text fields and save button to views looked up by id in
 * the inflated layout, and clears them again on unbind. The constructor must run before the dialog
 * reads these fields, and unbind can clear a binding at most once.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAddEditOrderListInfoDialog_ViewBinding implements Unbinder {
  private FragmentAddEditOrderListInfoDialog target;

  public FragmentAddEditOrderListInfoDialog_ViewBinding(
      FragmentAddEditOrderListInfoDialog target, View source) {
    this.target = target;

    target.etField1 = Utils.findRequiredViewAsType(source, R.id.et_field1, "field 'etField1'", EditText.class);
    target.etField2 = Utils.findRequiredViewAsType(source, R.id.et_field2, "field 'etField2'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save_order_list_item, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentAddEditOrderListInfoDialog target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etField1 = null;
    target.etField2 = null;
    target.btnSave = null;
  }
}
