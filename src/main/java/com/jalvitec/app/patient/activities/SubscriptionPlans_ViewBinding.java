/*
 * Looks up two views for a SubscriptionPlans activity, stores them in its rvSubscriptions and
 * tvPlanName fields, and later clears them. The one-argument constructor searches the window's
 * decor view, and findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.jalvitec.app.patient.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class SubscriptionPlans_ViewBinding implements Unbinder {
  private SubscriptionPlans target;

  @UiThread
  public SubscriptionPlans_ViewBinding(SubscriptionPlans target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionPlans_ViewBinding(SubscriptionPlans target, View source) {
    this.target = target;

    target.rvSubscriptions = Utils
        .findRequiredViewAsType(source, R.id.rv_subscriptions, "field 'rvSubscriptions'", RecyclerView.class);
    target.tvPlanName = Utils
        .findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
  }

  /**
   * Can run only once: the stored target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscriptionPlans target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubscriptions = null;
    target.tvPlanName = null;
  }
}
