/*
 * Finds each view that the subscription row holder needs in the inflated row and stores it in the
 * holder's fields, then clears those same fields on unbind. The constructor fills all eight fields
 * from the given source view. unbind drops its own holder reference before nulling the fields, so
 * it can succeed only once per binding object.
 */
package com.jalvitec.app.common.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AdapterListItemSubscriptionNew$SubscriptionsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected and rejected.
   */
  private AdapterListItemSubscriptionNew.SubscriptionsViewHolder target;

  public AdapterListItemSubscriptionNew$SubscriptionsViewHolder_ViewBinding(AdapterListItemSubscriptionNew.SubscriptionsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or points to a view of another type. A row layout without any one of these ids therefore
    // cannot produce a holder.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_subscription_price, "field 'tvPrice'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_package_duration, "field 'tvDuration'", TextView.class);
    target.rvPackages = Utils.findRequiredViewAsType(source, R.id.rv_packages, "field 'rvPackages'", RecyclerView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.ll_packeges = Utils.findRequiredViewAsType(source, R.id.ll_packages, "field 'll_packeges'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterListItemSubscriptionNew.SubscriptionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvDuration = null;
    target.rvPackages = null;
    target.btnPay = null;
    target.llHeader = null;
    target.tvHeader = null;
    target.ll_packeges = null;
  }
}
