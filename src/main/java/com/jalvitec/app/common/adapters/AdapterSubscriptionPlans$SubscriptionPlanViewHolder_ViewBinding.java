/*
 * Fills the five view fields of a SubscriptionPlanViewHolder from the row view when built and
 * nulls them in unbind. Every lookup requires its id with the field's type, so a layout lacking
 * one fails when the holder is created.
 */
package com.jalvitec.app.common.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AdapterSubscriptionPlans$SubscriptionPlanViewHolder_ViewBinding implements Unbinder {
  private AdapterSubscriptionPlans.SubscriptionPlanViewHolder target;

  public AdapterSubscriptionPlans$SubscriptionPlanViewHolder_ViewBinding(
      AdapterSubscriptionPlans.SubscriptionPlanViewHolder target, View source) {
    this.target = target;

    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tv_plan_price, "field 'tvPlanPrice'", TextView.class);
    // The details control must be a Button, since the field and the lookup both use that type.
    target.btnDetails = Utils.findRequiredViewAsType(source, R.id.btn_plan_details, "field 'btnDetails'", Button.class);
    target.tvPlanPriceMonthly = Utils.findRequiredViewAsType(source, R.id.tv_plan_price_monthly, "field 'tvPlanPriceMonthly'", TextView.class);
    target.contMonthlyPrice = Utils.findRequiredViewAsType(source, R.id.cont_monthly_price, "field 'contMonthlyPrice'", LinearLayout.class);
  }

  /**
   * Clears target first, so calling unbind again throws instead of nulling the fields twice.
   */
  @Override
  public void unbind() {
    AdapterSubscriptionPlans.SubscriptionPlanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanPrice = null;
    target.btnDetails = null;
    target.tvPlanPriceMonthly = null;
    target.contMonthlyPrice = null;
  }
}
