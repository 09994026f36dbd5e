/*
 * Connects a FragmentEditFieldWithButtons instance to the views of an inflated layout and later
 * detaches them. The constructor looks up five views by id under source and stores each into the
 * matching field of the target. unbind forgets the target and then nulls those same five fields,
 * so the fragment no longer holds the views. unbind works only once per binding instance.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FragmentEditFieldWithButtons_ViewBinding implements Unbinder {
  private FragmentEditFieldWithButtons target;

  public FragmentEditFieldWithButtons_ViewBinding(FragmentEditFieldWithButtons target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent under source, or the view is not of the given
    // class, the lookup fails with the quoted field name in its message instead of leaving the
    // field null.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_new_message, "field 'etMessage'", EditText.class);
    target.flPlus = Utils.findRequiredViewAsType(source, R.id.fl_plus, "field 'flPlus'", FrameLayout.class);
    target.bSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'bSend'", Button.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.llMultipleFilesContainer = Utils.findRequiredViewAsType(source, R.id.ll_multiple_files_continer, "field 'llMultipleFilesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentEditFieldWithButtons target = this.target;
    // Clearing this.target before nulling the fields makes a second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.flPlus = null;
    target.bSend = null;
    target.mainLayout = null;
    target.llMultipleFilesContainer = null;
  }
}
