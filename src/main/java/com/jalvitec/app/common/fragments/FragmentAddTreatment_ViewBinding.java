/*
 * ButterKnife-style binder that copies views from the inflated layout into FragmentAddTreatment's
 * package-visible fields when ButterKnife.bind runs, and sets them back to null on unbind. The
 * constructor must run before the fragment reads any bound field. Unbind is allowed only once.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

import jp.wasabeef.richeditor.RichEditor;

public class FragmentAddTreatment_ViewBinding implements Unbinder {
  private FragmentAddTreatment target;

  /**
   * Each lookup throws IllegalStateException if the id is missing or the view has another type;
   * the quoted field name goes into that message.
   */
  public FragmentAddTreatment_ViewBinding(FragmentAddTreatment target, View source) {
    this.target = target;

    target.btnAddContent = Utils.findRequiredViewAsType(source, R.id.btn_add_content, "field 'btnAddContent'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etReferTo = Utils.findRequiredViewAsType(source, R.id.et_refer_to, "field 'etReferTo'", EditText.class);
    target.etSelectUser = Utils.findRequiredViewAsType(source, R.id.et_select_user, "field 'etSelectUser'", EditText.class);
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richEditor'", RichEditor.class);
    target.contRichEditor = Utils.findRequiredViewAsType(source, R.id.cont_rich_editor, "field 'contRichEditor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentAddTreatment target = this.target;
    // Clearing target first is what lets a second unbind call be detected and rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddContent = null;
    target.btnSubmit = null;
    target.etReferTo = null;
    target.etSelectUser = null;
    target.richEditor = null;
    target.contRichEditor = null;
  }
}
