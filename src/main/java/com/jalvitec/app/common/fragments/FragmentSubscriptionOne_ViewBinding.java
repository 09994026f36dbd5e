/*
 * Binds FragmentSubscriptionOne's six views from the inflated layout and sets them back to null on
 * unbind: two SmartMaterialSpinner plan pickers, the discount-code field and its button, the plans
 * RecyclerView and the no-records label. Each lookup requires the view to exist with the given
 * type; otherwise binding throws with the field name in the message. Clearing target before the
 * fields makes a repeated unbind throw IllegalStateException.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.jalvitec.app.R;

public class FragmentSubscriptionOne_ViewBinding implements Unbinder {
  private FragmentSubscriptionOne target;

  /**
   * The target's fields are assigned directly from this class, so they must stay non-private
   * within the package.
   */
  public FragmentSubscriptionOne_ViewBinding(FragmentSubscriptionOne target, View source) {
    this.target = target;

    target.spPlanTypes = Utils.findRequiredViewAsType(source, R.id.sp_subscription_plan_types, "field 'spPlanTypes'", SmartMaterialSpinner.class);
    target.spPlans = Utils.findRequiredViewAsType(source, R.id.sp_subscription_plans, "field 'spPlans'", SmartMaterialSpinner.class);
    target.etDiscountCode = Utils.findRequiredViewAsType(source, R.id.et_discount_code, "field 'etDiscountCode'", EditText.class);
    target.btnAddDiscount = Utils.findRequiredViewAsType(source, R.id.btn_add_discount, "field 'btnAddDiscount'", Button.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rv_subscription_plans, "field 'rvPlans'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSubscriptionOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spPlanTypes = null;
    target.spPlans = null;
    target.etDiscountCode = null;
    target.btnAddDiscount = null;
    target.rvPlans = null;
    target.tvNoRecords = null;
  }
}
