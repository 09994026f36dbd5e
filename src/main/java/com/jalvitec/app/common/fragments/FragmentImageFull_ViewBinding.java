/*
 * Fills FragmentImageFull's back icon, download button and zoomable image from the given view, and
 * clears all three in unbind. A second unbind throws, because the target reference is dropped by
 * the first.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Binds the full-screen image views into the fragment's fields; every view is required.
 */
public class FragmentImageFull_ViewBinding implements Unbinder {
  private FragmentImageFull target;

  public FragmentImageFull_ViewBinding(FragmentImageFull target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
    // imageView is looked up as a ZoomageView, so the view under image_view must be that type or a
    // subclass, or binding throws.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ZoomageView.class);
  }

  @Override
  public void unbind() {
    FragmentImageFull target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnDownload = null;
    target.imageView = null;
  }
}
