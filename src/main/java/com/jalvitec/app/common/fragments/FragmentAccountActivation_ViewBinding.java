/*
 * Binds and clears the single activation-days text field of FragmentAccountActivation, using the
 * same find-by-id, assign, then null-on-unbind pattern.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAccountActivation_ViewBinding implements Unbinder {
  private FragmentAccountActivation target;

  public FragmentAccountActivation_ViewBinding(FragmentAccountActivation target, View source) {
    this.target = target;

    target.tvActivation = Utils.findRequiredViewAsType(source, R.id.tv_activation_days, "field 'tvActivation'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentAccountActivation target = this.target;
    // Throws if unbind() runs twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivation = null;
  }
}
