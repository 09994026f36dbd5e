/*
 * Fills the back icon, the image preview, the send button and the message field of
 * FragmentSendImageDialog from the dialog's root view. unbind drops the four references, once.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds the send-image dialog's views into the fragment's fields; every view is required.
 */
public class FragmentSendImageDialog_ViewBinding implements Unbinder {
  private FragmentSendImageDialog target;

  public FragmentSendImageDialog_ViewBinding(FragmentSendImageDialog target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivImageToSend = Utils.findRequiredViewAsType(source, R.id.iv_image_to_send, "field 'ivImageToSend'", ImageView.class);
    // The field bSend is bound to R.id.btn_send, and etMessage just below is bound to
    // et_new_message. The quoted names are what an error message shows.
    target.bSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'bSend'", Button.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_new_message, "field 'etMessage'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentSendImageDialog target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivImageToSend = null;
    target.bSend = null;
    target.etMessage = null;
  }
}
