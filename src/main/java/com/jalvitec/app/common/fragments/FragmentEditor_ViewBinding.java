/*
 * Sets FragmentEditor's add and cancel buttons from the view given to the constructor, and nulls
 * them again in unbind.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the views of FragmentEditor; a layout without one of these ids fails at bind time.
 */
public class FragmentEditor_ViewBinding implements Unbinder {
  private FragmentEditor target;

  public FragmentEditor_ViewBinding(FragmentEditor target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing from the
    // layout.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_content, "field 'btnAdd'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentEditor target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.btnCancel = null;
  }
}
