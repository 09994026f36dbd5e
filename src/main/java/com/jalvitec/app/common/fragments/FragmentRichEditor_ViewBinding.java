/*
 * Binds FragmentRichEditor's single richEditor field to the RichEditor with id et_notes and clears
 * it on unbind. Binding throws if that view is absent or of another type, and a second unbind
 * throws IllegalStateException.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

import jp.wasabeef.richeditor.RichEditor;

public class FragmentRichEditor_ViewBinding implements Unbinder {
  private FragmentRichEditor target;

  public FragmentRichEditor_ViewBinding(FragmentRichEditor target, View source) {
    this.target = target;

    target.richEditor = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'richEditor'", RichEditor.class);
  }

  @Override
  public void unbind() {
    FragmentRichEditor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richEditor = null;
  }
}
