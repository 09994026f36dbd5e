/*
 * Wires a MedicalScreeningAdapter.DataObjectHolder to its row layout. The constructor looks up
 * five views by id in the given source view and stores them in the holder's fields, and unbind
 * releases them. Each lookup fails with an exception naming the field if the id is missing or the
 * view has another type.
 */
package com.jalvitec.app.patient.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MedicalScreeningAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private MedicalScreeningAdapter.DataObjectHolder target;

  public MedicalScreeningAdapter$DataObjectHolder_ViewBinding(MedicalScreeningAdapter.DataObjectHolder target,
      View source) {
    this.target = target;

    target.contItem = Utils.findRequiredViewAsType(source, R.id.cont_item, "field 'contItem'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", RadioButton.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", RadioButton.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented2, "field 'segmentedGroup'", SegmentedGroup.class);
  }

  @Override
  public void unbind() {
    MedicalScreeningAdapter.DataObjectHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contItem = null;
    target.tvTitle = null;
    target.btnYes = null;
    target.btnNo = null;
    target.segmentedGroup = null;
  }
}
