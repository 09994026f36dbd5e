/*
 * Assigns the contact form's three text inputs and its send button to ActivityContactUs, and
 * clears them on unbind. The constructor must run after the layout is set, and unbind may run only
 * once.
 */
package com.jalvitec.app.common.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import com.jalvitec.app.R;

public class ActivityContactUs_ViewBinding implements Unbinder {
  private ActivityContactUs target;

  @UiThread
  public ActivityContactUs_ViewBinding(ActivityContactUs target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityContactUs_ViewBinding(ActivityContactUs target, View source) {
    this.target = target;

    // These three ids must be TextInputEditText, the Material text field; a plain EditText in the
    // layout would make the lookup throw.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", TextInputEditText.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", TextInputEditText.class);
    // No click listener is attached here; the binding only stores the button.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityContactUs target = this.target;
    // A null target marks a binding that has already been unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etMessage = null;
    target.etSubject = null;
    target.btnSend = null;
  }
}
