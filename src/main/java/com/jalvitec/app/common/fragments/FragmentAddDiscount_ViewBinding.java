/*
 * Binds and clears the four controls of FragmentAddDiscount: the code input, the add and buy
 * buttons, and the close button. Each is looked up by its layout id in the given root view.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAddDiscount_ViewBinding implements Unbinder {
  private FragmentAddDiscount target;

  public FragmentAddDiscount_ViewBinding(FragmentAddDiscount target, View source) {
    this.target = target;

    target.etDiscountCode = Utils.findRequiredViewAsType(source, R.id.et_discount_code, "field 'etDiscountCode'", EditText.class);
    target.btnAddDiscount = Utils.findRequiredViewAsType(source, R.id.btn_add_discount, "field 'btnAddDiscount'", Button.class);
    target.btnBuySubscriptionPlan = Utils.findRequiredViewAsType(source, R.id.btn_buy_subscription_plan, "field 'btnBuySubscriptionPlan'", Button.class);
    // The field close is bound from the id btn_buy_subscription_plan_close, so renaming either
    // side needs the other changed to match.
    target.close = Utils.findRequiredViewAsType(source, R.id.btn_buy_subscription_plan_close, "field 'close'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentAddDiscount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call throw rather than touch the fragment
    // again.
    this.target = null;

    target.etDiscountCode = null;
    target.btnAddDiscount = null;
    target.btnBuySubscriptionPlan = null;
    target.close = null;
  }
}
