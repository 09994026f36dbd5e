/*
 * Butter Knife binding for PatientUsedSubscriptionFragment: the constructor finds the list,
 * empty-state text and next button in the inflated view and assigns them to the fragment's fields,
 * and unbind sets those fields back to null.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PatientUsedSubscriptionFragment_ViewBinding implements Unbinder {
  private PatientUsedSubscriptionFragment target;

  public PatientUsedSubscriptionFragment_ViewBinding(PatientUsedSubscriptionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three.
    target.rv_usedSubscriptions = Utils.findRequiredViewAsType(source, R.id.rv_usedSubscriptions, "field 'rv_usedSubscriptions'", RecyclerView.class);
    target.tv_no_usedSubscriptions = Utils.findRequiredViewAsType(source, R.id.tv_no_usedSubscriptions, "field 'tv_no_usedSubscriptions'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    PatientUsedSubscriptionFragment target = this.target;
    // Binding can be cleared only once; a second unbind throws because the first set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_usedSubscriptions = null;
    target.tv_no_usedSubscriptions = null;
    target.btn_next = null;
  }
}
