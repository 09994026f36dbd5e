/*
 * Finds the two text views of one interaction row by id, puts them in an InteractionViewHolder,
 * and sets them back to null on unbind. unbind must follow the constructor and may run only once.
 */
package com.jalvitec.app.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AdapterListItemInteraction$InteractionViewHolder_ViewBinding implements Unbinder {
  private AdapterListItemInteraction.InteractionViewHolder target;

  public AdapterListItemInteraction$InteractionViewHolder_ViewBinding(
      AdapterListItemInteraction.InteractionViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from the row or the view is not a TextView.
    target.tvAllergyTo = Utils.findRequiredViewAsType(source, R.id.tv_allergy_to, "field 'tvAllergyTo'", TextView.class);
    target.tvAllergyDescription = Utils.findRequiredViewAsType(source, R.id.tv_allergy_description, "field 'tvAllergyDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterListItemInteraction.InteractionViewHolder target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllergyTo = null;
    target.tvAllergyDescription = null;
  }
}
