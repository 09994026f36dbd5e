/*
 * Connects the eight view fields of AddEditPragnencyDetailFragment to the inflated layout. The
 * constructor looks up each id, casts the view to its declared type and assigns it into the
 * fragment's field. unbind sets all of them back to null, so the fragment holds no views
 * afterwards.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class AddEditPragnencyDetailFragment_ViewBinding implements Unbinder {
  private AddEditPragnencyDetailFragment target;

  public AddEditPragnencyDetailFragment_ViewBinding(AddEditPragnencyDetailFragment target,
      View source) {
    this.target = target;

    // tvMammogram is a TextView and spChildGender is a Spinner bound to sp_gender; the rest are
    // EditText fields. Each lookup fails if the id is missing or the view has a different type.
    target.tvMammogram = Utils.findRequiredViewAsType(source, R.id.tv_mammogram, "field 'tvMammogram'", TextView.class);
    target.spChildGender = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'spChildGender'", Spinner.class);
    target.etDeliveryType = Utils.findRequiredViewAsType(source, R.id.et_delivery_type, "field 'etDeliveryType'", EditText.class);
    target.etNumberOfLivingChildren = Utils.findRequiredViewAsType(source, R.id.et_number_of_living_children, "field 'etNumberOfLivingChildren'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
    target.etNumberAbortion = Utils.findRequiredViewAsType(source, R.id.et_number_of_abortion, "field 'etNumberAbortion'", EditText.class);
    target.etNumberOfMisscarriages = Utils.findRequiredViewAsType(source, R.id.et_number_of_miscarriages, "field 'etNumberOfMisscarriages'", EditText.class);
    target.etNumberOfPragnancies = Utils.findRequiredViewAsType(source, R.id.et_number_of_pragnancies, "field 'etNumberOfPragnancies'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditPragnencyDetailFragment target = this.target;
    // Clearing this.target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view references held by the fragment.
    target.tvMammogram = null;
    target.spChildGender = null;
    target.etDeliveryType = null;
    target.etNumberOfLivingChildren = null;
    target.etNotes = null;
    target.etNumberAbortion = null;
    target.etNumberOfMisscarriages = null;
    target.etNumberOfPragnancies = null;
  }
}
