/*
 * Binds FragmentInvoice's eight view fields to views found by id in the given root: four text
 * views for plan, price, reference and date, three payment buttons, and the message text. Each
 * lookup fails if the view is missing or of another type.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentInvoice_ViewBinding implements Unbinder {
  private FragmentInvoice target;

  public FragmentInvoice_ViewBinding(FragmentInvoice target, View source) {
    this.target = target;

    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tv_plan_price, "field 'tvPlanPrice'", TextView.class);
    target.tvReferenceNo = Utils.findRequiredViewAsType(source, R.id.tv_reference_no, "field 'tvReferenceNo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.btnPaypal = Utils.findRequiredViewAsType(source, R.id.btn_paypal, "field 'btnPaypal'", Button.class);
    target.btnPaystack = Utils.findRequiredViewAsType(source, R.id.btn_paystack, "field 'btnPaystack'", Button.class);
    target.btnManualPayment = Utils.findRequiredViewAsType(source, R.id.btn_manual_payment, "field 'btnManualPayment'", Button.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentInvoice target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, so the fragment holds no references to these
    // views afterwards.
    target.tvPlanName = null;
    target.tvPlanPrice = null;
    target.tvReferenceNo = null;
    target.tvDate = null;
    target.btnPaypal = null;
    target.btnPaystack = null;
    target.btnManualPayment = null;
    target.tvMessage = null;
  }
}
