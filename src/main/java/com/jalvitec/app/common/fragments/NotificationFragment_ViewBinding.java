/*
 * Fills NotificationFragment's RecyclerView and no-data TextView from an inflated view by id,
 * failing if either is missing or of the wrong type. unbind clears those fields and the target
 * reference, so a second unbind call throws IllegalStateException.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.rvInvoices = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvInvoices'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInvoices = null;
    target.tvNoRecords = null;
  }
}
