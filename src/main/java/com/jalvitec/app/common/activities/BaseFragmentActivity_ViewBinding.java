/*
 * Binds the header and overlay views of BaseFragmentActivity from its layout and clears them on
 * unbind; subclass bindings call this constructor first, so these shared fields are set before
 * their own.
 */
package com.jalvitec.app.common.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  private BaseFragmentActivity target;

  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    target.contHeader = Utils.findRequiredViewAsType(source, R.id.cont_header, "field 'contHeader'", ViewGroup.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.contOverlay = Utils.findRequiredViewAsType(source, R.id.cont_overlay, "field 'contOverlay'", ViewGroup.class);
    target.tvHeaderTitleOverlay = Utils.findRequiredViewAsType(source, R.id.tv_header_title_overlay, "field 'tvHeaderTitleOverlay'", TextView.class);
    // The overlay content container is bound as a plain View, without a type check.
    target.contContentOverlay = Utils.findRequiredView(source, R.id.cont_content_overlay, "field 'contContentOverlay'");
  }

  @Override
  public void unbind() {
    BaseFragmentActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contHeader = null;
    target.tvHeaderTitle = null;
    target.contOverlay = null;
    target.tvHeaderTitleOverlay = null;
    target.contContentOverlay = null;
  }
}
