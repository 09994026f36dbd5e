/*
 * Binds FragmentInteractionsDialog's RecyclerView field to the view with id rv_interactions inside
 * the given root, failing if that view is absent or of another type. unbind clears the field and
 * the stored target, and a second unbind throws IllegalStateException.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentInteractionsDialog_ViewBinding implements Unbinder {
  private FragmentInteractionsDialog target;

  public FragmentInteractionsDialog_ViewBinding(FragmentInteractionsDialog target, View source) {
    this.target = target;

    target.rvInteractions = Utils.findRequiredViewAsType(source, R.id.rv_interactions, "field 'rvInteractions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentInteractionsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInteractions = null;
  }
}
