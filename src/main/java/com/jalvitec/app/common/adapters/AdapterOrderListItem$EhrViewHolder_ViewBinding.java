/*
 * Fills each view field of an EhrViewHolder by looking up its id in the row view passed to the
 * constructor, and clears those fields again in unbind. The holder's own constructor starts this
 * through ButterKnife.bind, which returns this binder as its Unbinder. Each lookup requires the
 * view to exist with the field's type, so a row layout missing one of these ids fails when the
 * holder is built rather than later at bind time.
 */
package com.jalvitec.app.common.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AdapterOrderListItem$EhrViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AdapterOrderListItem.EhrViewHolder target;

  /**
   * Each findRequiredViewAsType call finds the view by id under source and casts it to the field's
   * class; the quoted description names the field in the exception thrown when the id is absent or
   * the view has another type.
   */
  public AdapterOrderListItem$EhrViewHolder_ViewBinding(AdapterOrderListItem.EhrViewHolder target,
      View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.tvEhrTitle = Utils.findRequiredViewAsType(source, R.id.tv_ehr_title, "field 'tvEhrTitle'", TextView.class);
    target.ivNextArrow = Utils.findRequiredViewAsType(source, R.id.iv_next_arrow, "field 'ivNextArrow'", ImageView.class);
    // The edit-date image field is looked up under the btn_ehr_description_one id, so the layout
    // must keep that id on an ImageView.
    target.ivOrderListDescriptionOne = Utils.findRequiredViewAsType(source, R.id.btn_ehr_description_one, "field 'ivOrderListDescriptionOne'", ImageView.class);
    target.tvEhrDescriptionOne = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_one, "field 'tvEhrDescriptionOne'", TextView.class);
    target.tvEhrDescriptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_two, "field 'tvEhrDescriptionTwo'", TextView.class);
    target.tvEhrDescriptionThree = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_three, "field 'tvEhrDescriptionThree'", TextView.class);
    target.tvEhrDescriptionFour = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_four, "field 'tvEhrDescriptionFour'", TextView.class);
    target.tvEhrDescriptionFive = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_five, "field 'tvEhrDescriptionFive'", TextView.class);
    target.tvEhrDescriptionSix = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_six, "field 'tvEhrDescriptionSix'", TextView.class);
    target.tvEhrDescriptionSeven = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_seven, "field 'tvEhrDescriptionSeven'", TextView.class);
    target.tvEhrDescriptionEight = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_eight, "field 'tvEhrDescriptionEight'", TextView.class);
    target.tvEhrDescriptionNine = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_nine, "field 'tvEhrDescriptionNine'", TextView.class);
    target.tvEhrDescriptionTen = Utils.findRequiredViewAsType(source, R.id.tv_ehr_description_ten, "field 'tvEhrDescriptionTen'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.contDelete = Utils.findRequiredViewAsType(source, R.id.cont_delete, "field 'contDelete'", LinearLayout.class);
    target.contView = Utils.findRequiredViewAsType(source, R.id.cont_view, "field 'contView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method null the
    // holder's views while the binder itself already reads as cleared.
    AdapterOrderListItem.EhrViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.tvEhrTitle = null;
    target.ivNextArrow = null;
    target.ivOrderListDescriptionOne = null;
    target.tvEhrDescriptionOne = null;
    target.tvEhrDescriptionTwo = null;
    target.tvEhrDescriptionThree = null;
    target.tvEhrDescriptionFour = null;
    target.tvEhrDescriptionFive = null;
    target.tvEhrDescriptionSix = null;
    target.tvEhrDescriptionSeven = null;
    target.tvEhrDescriptionEight = null;
    target.tvEhrDescriptionNine = null;
    target.tvEhrDescriptionTen = null;
    target.checkBox = null;
    target.contDelete = null;
    target.contView = null;
  }
}
