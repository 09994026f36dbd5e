/*
 * Binds FragmentSelectFileType's two LinearLayout fields to the views with ids ll_image and
 * ll_pdf, and sets them to null on unbind. Binding throws if either view is absent or is not a
 * LinearLayout. Because target is cleared first, a second unbind finds it null and throws
 * IllegalStateException.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentSelectFileType_ViewBinding implements Unbinder {
  private FragmentSelectFileType target;

  public FragmentSelectFileType_ViewBinding(FragmentSelectFileType target, View source) {
    this.target = target;

    target.contPickImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'contPickImage'", LinearLayout.class);
    target.contPickDocument = Utils.findRequiredViewAsType(source, R.id.ll_pdf, "field 'contPickDocument'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSelectFileType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contPickImage = null;
    target.contPickDocument = null;
  }
}
