/*
 * Connects a FragmentGenericSuggestionDropDownEditText to its loading indicator and auto-complete
 * field in an inflated layout, and detaches them again. The constructor finds both views by id
 * under source and stores them in the target's fields. unbind drops the target reference first and
 * then nulls the two fields, so a second unbind throws IllegalStateException.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentGenericSuggestionDropDownEditText_ViewBinding implements Unbinder {
  private FragmentGenericSuggestionDropDownEditText target;

  public FragmentGenericSuggestionDropDownEditText_ViewBinding(
      FragmentGenericSuggestionDropDownEditText target, View source) {
    this.target = target;

    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'etSuggestion'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    FragmentGenericSuggestionDropDownEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avLoadingIndicatorView = null;
    target.etSuggestion = null;
  }
}
