/*
 * Connects FragmentRecyclerViewOrderListItem to its layout: the constructor finds rv_ehr in the
 * given view and stores it in the fragment's rvEhr field, and unbind clears that field again.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentRecyclerViewOrderListItem_ViewBinding implements Unbinder {
  private FragmentRecyclerViewOrderListItem target;

  @UiThread
  public FragmentRecyclerViewOrderListItem_ViewBinding(FragmentRecyclerViewOrderListItem target,
      View source) {
    this.target = target;

    target.rvEhr = Utils.findRequiredViewAsType(source, R.id.rv_ehr, "field 'rvEhr'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecyclerViewOrderListItem target = this.target;
    // Unbinding a second time throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEhr = null;
  }
}
