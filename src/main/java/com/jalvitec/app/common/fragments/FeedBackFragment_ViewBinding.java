/*
 * Fills the three feedback form fields of a FeedBackFragment from a layout view by id and resets
 * them on unbind. Each lookup throws, naming the field, when the id is missing or the view is of
 * another type.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
    this.target = target;

    target.et_subject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'et_subject'", EditText.class);
    target.et_comments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'et_comments'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_subject = null;
    target.et_comments = null;
    target.btn_submit = null;
  }
}
