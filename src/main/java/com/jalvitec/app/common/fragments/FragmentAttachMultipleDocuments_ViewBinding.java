/*
 * Binder for FragmentAttachMultipleDocuments. It fills the add-image icon, the list, the heading
 * and the empty-state text from the inflated view, then sets them to null on unbind. Its shape
 * matches the other binders, and unbind may run only once.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentAttachMultipleDocuments_ViewBinding implements Unbinder {
  private FragmentAttachMultipleDocuments target;

  public FragmentAttachMultipleDocuments_ViewBinding(FragmentAttachMultipleDocuments target,
                                                     View source) {
    this.target = target;

    target.ivAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", TextView.class);
    // This field is bound to the tv_no_images id, the same id the image-attachment binder uses for
    // its own empty-state text.
    target.tvNoDocuments = Utils.findRequiredViewAsType(source, R.id.tv_no_images, "field 'tvNoDocuments'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentAttachMultipleDocuments target = this.target;
    // Because target is set to null, any later unbind call fails here instead of touching fields
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddImage = null;
    target.rvImages = null;
    target.tvHeading = null;
    target.tvNoDocuments = null;
  }
}
