/*
 * Connects each view field of AddEditPaymentMethodFragment to its view in the inflated layout, and
 * clears those fields again on unbind. A bound instance must be unbound exactly once, after which
 * the fragment must not touch the fields.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditPaymentMethodFragment_ViewBinding implements Unbinder {
  private AddEditPaymentMethodFragment target;

  /**
   * Each lookup is required, so if the layout has no view with that id, or the view has another
   * type, binding fails with an error naming the field. That includes the spinner, both containers
   * and the card and other-details inputs.
   */
  @UiThread
  public AddEditPaymentMethodFragment_ViewBinding(AddEditPaymentMethodFragment target,
      View source) {
    this.target = target;

    target.spPaymentMethod = Utils.findRequiredViewAsType(source, R.id.sp_payment_method, "field 'spPaymentMethod'", Spinner.class);
    target.contCard = Utils.findRequiredViewAsType(source, R.id.cont_card, "field 'contCard'", ViewGroup.class);
    target.contOther = Utils.findRequiredViewAsType(source, R.id.cont_other, "field 'contOther'", ViewGroup.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.tvCardExpiry = Utils.findRequiredViewAsType(source, R.id.tv_card_expiry, "field 'tvCardExpiry'", TextView.class);
    target.etCVC = Utils.findRequiredViewAsType(source, R.id.et_card_cvc, "field 'etCVC'", EditText.class);
    target.etOtherDetails = Utils.findRequiredViewAsType(source, R.id.et_details, "field 'etOtherDetails'", EditText.class);
  }

  /**
   * A second call throws because target is already null. The fields are nulled so the fragment
   * stops holding views whose layout is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddEditPaymentMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spPaymentMethod = null;
    target.contCard = null;
    target.contOther = null;
    target.etCardNumber = null;
    target.tvCardExpiry = null;
    target.etCVC = null;
    target.etOtherDetails = null;
  }
}
