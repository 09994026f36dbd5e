/*
 * Binder for FragmentAttachMultipleImages. It fills the add-image icon, the image list, the
 * empty-state text and the heading from the inflated view, then sets all four to null on unbind. A
 * missing or wrongly typed view makes binding throw.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAttachMultipleImages_ViewBinding implements Unbinder {
  private FragmentAttachMultipleImages target;

  public FragmentAttachMultipleImages_ViewBinding(FragmentAttachMultipleImages target,
                                                  View source) {
    this.target = target;

    // The id names match the document binder's, so both fragments can share matching layout
    // structure.
    target.ivAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvNoImages = Utils.findRequiredViewAsType(source, R.id.tv_no_images, "field 'tvNoImages'", TextView.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentAttachMultipleImages target = this.target;
    // A repeated unbind throws; each view is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddImage = null;
    target.rvImages = null;
    target.tvNoImages = null;
    target.tvHeading = null;
  }
}
