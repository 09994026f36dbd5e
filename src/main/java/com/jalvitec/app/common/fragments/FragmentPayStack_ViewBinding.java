/*
 * Connects FragmentPayStack's four view fields to their views by id when the binding is created,
 * and sets them back to null when unbind is called.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.jalvitec.app.R;

public class FragmentPayStack_ViewBinding implements Unbinder {
  private FragmentPayStack target;

  @UiThread
  public FragmentPayStack_ViewBinding(FragmentPayStack target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that message.
    target.cardForm = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'cardForm'", CardForm.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tv_plan_price, "field 'tvPlanPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayStack target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the fragment itself stays alive.
    target.cardForm = null;
    target.btnPay = null;
    target.tvPlanName = null;
    target.tvPlanPrice = null;
  }
}
