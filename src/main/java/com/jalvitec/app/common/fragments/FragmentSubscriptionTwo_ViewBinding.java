/*
 * Finds each view of the fragment by id in the inflated layout, assigns it to the matching field,
 * and clears the same fields on unbind. The constructor fails if a view is missing or of the wrong
 * type; unbind works once, then throws.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.jalvitec.app.R;

public class FragmentSubscriptionTwo_ViewBinding implements Unbinder {
  private FragmentSubscriptionTwo target;

  @UiThread
  public FragmentSubscriptionTwo_ViewBinding(FragmentSubscriptionTwo target, View source) {
    this.target = target;

    // The field description names the field in the error thrown when the view is missing or of
    // another type.
    target.spPlans = Utils.findRequiredViewAsType(source, R.id.sp_subscription_plans, "field 'spPlans'", SmartMaterialSpinner.class);
    target.spPlanTypes = Utils.findRequiredViewAsType(source, R.id.sp_subscription_plan_types, "field 'spPlanTypes'", SmartMaterialSpinner.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rv_subscription_plans, "field 'rvPlans'", RecyclerView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.cbPaymentAcknowledgment = Utils.findRequiredViewAsType(source, R.id.cb_payment_acknowledgement, "field 'cbPaymentAcknowledgment'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FragmentSubscriptionTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the check above.
    this.target = null;

    target.spPlans = null;
    target.spPlanTypes = null;
    target.rvPlans = null;
    target.btnPay = null;
    target.cbPaymentAcknowledgment = null;
  }
}
