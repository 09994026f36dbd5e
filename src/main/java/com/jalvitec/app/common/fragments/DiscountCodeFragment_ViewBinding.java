/*
 * Fills a DiscountCodeFragment's code field and its add and skip buttons from the inflated layout
 * by id. unbind clears those fields and the target, so a second unbind throws.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class DiscountCodeFragment_ViewBinding implements Unbinder {
  private DiscountCodeFragment target;

  public DiscountCodeFragment_ViewBinding(DiscountCodeFragment target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if a view is absent or is not of the given class.
    target.etDiscountCode = Utils.findRequiredViewAsType(source, R.id.et_discount_code, "field 'etDiscountCode'", EditText.class);
    target.btnAddDiscount = Utils.findRequiredViewAsType(source, R.id.btn_add_discount, "field 'btnAddDiscount'", Button.class);
    target.btnSkipDiscount = Utils.findRequiredViewAsType(source, R.id.btn_skip_discount, "field 'btnSkipDiscount'", Button.class);
  }

  @Override
  public void unbind() {
    DiscountCodeFragment target = this.target;
    // target being null means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDiscountCode = null;
    target.btnAddDiscount = null;
    target.btnSkipDiscount = null;
  }
}
