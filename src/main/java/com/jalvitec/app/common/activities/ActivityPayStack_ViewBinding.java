/*
 * Binds the payment screen's card form and pay button to its fields, throwing if either id is
 * missing, and nulls both on unbind.
 */
package com.jalvitec.app.common.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.jalvitec.app.R;

public class ActivityPayStack_ViewBinding implements Unbinder {
  private ActivityPayStack target;

  public ActivityPayStack_ViewBinding(ActivityPayStack target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPayStack_ViewBinding(ActivityPayStack target, View source) {
    this.target = target;

    target.cardForm = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'cardForm'", CardForm.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityPayStack target = this.target;
    // The target is already null after a first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardForm = null;
    target.btnPay = null;
  }
}
