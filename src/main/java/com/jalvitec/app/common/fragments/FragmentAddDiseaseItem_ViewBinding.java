/*
 * Binds the autocomplete field, the plain text field and the add button of FragmentAddDiseaseItem
 * from the given root view; unbind() nulls all three.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAddDiseaseItem_ViewBinding implements Unbinder {
  private FragmentAddDiseaseItem target;

  public FragmentAddDiseaseItem_ViewBinding(FragmentAddDiseaseItem target, View source) {
    this.target = target;

    // The first field is bound as an AutoCompleteTextView, which the fragment needs for
    // setThreshold and setAdapter; a different view type under this id fails here.
    target.etSelectField1 = Utils.findRequiredViewAsType(source, R.id.et_select_field1, "field 'etSelectField1'", AutoCompleteTextView.class);
    target.etSelectField2 = Utils.findRequiredViewAsType(source, R.id.et_select_field2, "field 'etSelectField2'", EditText.class);
    target.btnAddNewOrderListItem = Utils.findRequiredViewAsType(source, R.id.btn_add_new_order_list_item, "field 'btnAddNewOrderListItem'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentAddDiseaseItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind() throws IllegalStateException.
    this.target = null;

    target.etSelectField1 = null;
    target.etSelectField2 = null;
    target.btnAddNewOrderListItem = null;
  }
}
