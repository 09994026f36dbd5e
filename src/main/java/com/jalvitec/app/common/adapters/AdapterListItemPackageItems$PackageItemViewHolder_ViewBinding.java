/*
 * Finds the heading text, value text and container layout of one package row by id for a
 * PackageItemViewHolder, and clears them in unbind. The constructor must come first, and unbind
 * may be called once.
 */
package com.jalvitec.app.common.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AdapterListItemPackageItems$PackageItemViewHolder_ViewBinding implements Unbinder {
  private AdapterListItemPackageItems.PackageItemViewHolder target;

  public AdapterListItemPackageItems$PackageItemViewHolder_ViewBinding(
      AdapterListItemPackageItems.PackageItemViewHolder target, View source) {
    this.target = target;

    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_package_heading, "field 'tvHeading'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_package_value, "field 'tvValue'", TextView.class);
    // The container is looked up as linearLayout5 and must be a LinearLayout, or an exception
    // naming mainLayout is thrown.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterListItemPackageItems.PackageItemViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.tvValue = null;
    target.mainLayout = null;
  }
}
