/*
 * Fills FragmentManualCheckout's cancel, submit and upload controls and its file-path text from
 * the given view, then nulls them in unbind.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the four views FragmentManualCheckout needs from its layout; each one is required.
 */
public class FragmentManualCheckout_ViewBinding implements Unbinder {
  private FragmentManualCheckout target;

  @UiThread
  public FragmentManualCheckout_ViewBinding(FragmentManualCheckout target, View source) {
    this.target = target;

    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // btnImageUpload is bound as a TextView, so the view under btn_image_upload may be any
    // TextView, a Button included.
    target.btnImageUpload = Utils.findRequiredViewAsType(source, R.id.btn_image_upload, "field 'btnImageUpload'", TextView.class);
    target.tvFilepath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilepath'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentManualCheckout target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnSubmit = null;
    target.btnImageUpload = null;
    target.tvFilepath = null;
  }
}
