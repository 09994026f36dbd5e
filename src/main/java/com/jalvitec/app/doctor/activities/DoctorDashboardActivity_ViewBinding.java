/*
 * Binds the doctor dashboard's notification badge image to its activity field, on top of the base
 * dashboard bindings, and clears it again on unbind; the one-argument constructor uses the
 * window's decor view as the root for the lookup.
 */
package com.jalvitec.app.doctor.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseDashboardActivity_ViewBinding;

public class DoctorDashboardActivity_ViewBinding extends BaseDashboardActivity_ViewBinding {
  private DoctorDashboardActivity target;

  @UiThread
  public DoctorDashboardActivity_ViewBinding(DoctorDashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDashboardActivity_ViewBinding(DoctorDashboardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivNotificationBadge = Utils.findRequiredViewAsType(source, R.id.iv_notifications_badge, "field 'ivNotificationBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDashboardActivity target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotificationBadge = null;

    super.unbind();
  }
}
