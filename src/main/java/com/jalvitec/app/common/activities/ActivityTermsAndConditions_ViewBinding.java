/*
 * Assigns the terms screen's agree checkbox, next button, title, document viewer and progress bar
 * to ActivityTermsAndConditions, and clears all five on unbind. The lookups search the decor view
 * unless another root is given, and a second unbind throws.
 */
package com.jalvitec.app.common.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.delight.android.webview.AdvancedWebView;

import com.jalvitec.app.R;

public class ActivityTermsAndConditions_ViewBinding implements Unbinder {
  private ActivityTermsAndConditions target;

  @UiThread
  public ActivityTermsAndConditions_ViewBinding(ActivityTermsAndConditions target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTermsAndConditions_ViewBinding(ActivityTermsAndConditions target, View source) {
    this.target = target;

    // cb_agree and btn_next are only stored here; no listener links the checkbox to the button.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Despite the field name pdfView, the view is an AdvancedWebView from the im.delight library,
    // so the document is shown in a web view.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", AdvancedWebView.class);
    // The progress bar is looked up under the id progress, and the layout must use exactly that
    // id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityTermsAndConditions target = this.target;
    // The target is read and then cleared before the fields, so the only error this method raises
    // comes from a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgree = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.pdfView = null;
    target.progressBar = null;
  }
}
