/*
 * Connects the add-item fragment's two selector fields and add button to the views with matching
 * ids in the inflated layout, and nulls them when unbound. The binding must be made before the
 * fragment attaches its click listeners, because those read these fields. A second unbind throws,
 * because the stored target is already cleared.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAddOrderListItem_ViewBinding implements Unbinder {
  private FragmentAddOrderListItem target;

  public FragmentAddOrderListItem_ViewBinding(FragmentAddOrderListItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not an
    // EditText.
    target.etSelectField1 = Utils.findRequiredViewAsType(source, R.id.et_select_field1, "field 'etSelectField1'", EditText.class);
    target.etSelectField2 = Utils.findRequiredViewAsType(source, R.id.et_select_field2, "field 'etSelectField2'", EditText.class);
    target.btnAddNewOrderListItem = Utils.findRequiredViewAsType(source, R.id.btn_add_new_order_list_item, "field 'btnAddNewOrderListItem'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentAddOrderListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSelectField1 = null;
    target.etSelectField2 = null;
    target.btnAddNewOrderListItem = null;
  }
}
