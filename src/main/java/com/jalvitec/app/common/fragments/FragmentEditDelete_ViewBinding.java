/*
 * Binds and releases the two buttons of FragmentEditDelete. The constructor looks up the views by
 * id and assigns them to the fragment's fields, and unbind clears them.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentEditDelete_ViewBinding implements Unbinder {
  private FragmentEditDelete target;

  public FragmentEditDelete_ViewBinding(FragmentEditDelete target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be a Button; the string names the field in the
    // error raised otherwise.
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnOne'", Button.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnTwo'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentEditDelete target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOne = null;
    target.btnTwo = null;
  }
}
