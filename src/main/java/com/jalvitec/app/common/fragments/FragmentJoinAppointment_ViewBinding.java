/*
 * Fills FragmentJoinAppointment's description text and its join and cancel buttons from the given
 * view, and nulls them again in unbind.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the join-appointment prompt's views into the fragment's fields; every view is required.
 */
public class FragmentJoinAppointment_ViewBinding implements Unbinder {
  private FragmentJoinAppointment target;

  public FragmentJoinAppointment_ViewBinding(FragmentJoinAppointment target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout, and the message names the quoted
    // field.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentJoinAppointment target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.btnJoin = null;
    target.btnCancel = null;
  }
}
