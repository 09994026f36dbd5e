/*
 * Binds the four view fields of AddEditSocialLinkFragment from its inflated layout by id, using
 * ButterKnife's required-view lookup, which fails when a view is missing or has another type.
 * unbind nulls those fields and drops the target.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditSocialLinkFragment_ViewBinding implements Unbinder {
  private AddEditSocialLinkFragment target;

  public AddEditSocialLinkFragment_ViewBinding(AddEditSocialLinkFragment target, View source) {
    this.target = target;

    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.conSocialLinks = Utils.findRequiredViewAsType(source, R.id.cont_social_links, "field 'conSocialLinks'", LinearLayout.class);
    target.tvNoSocialLinks = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoSocialLinks'", TextView.class);
  }

  @Override
  public void unbind() {
    AddEditSocialLinkFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spType = null;
    target.etUrl = null;
    target.conSocialLinks = null;
    target.tvNoSocialLinks = null;
  }
}
