/*
 * Connects each view field of CompleteBookAppointmentFragment to a view in a layout and later
 * detaches them. The constructor looks up twelve views by id inside the given source view and
 * stores them on the fragment. unbind sets the same twelve fields back to null and may run only
 * once. Both run on the UI thread, the constructor first and unbind after it.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class CompleteBookAppointmentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is null once unbind has run, and that is how a repeated
   * unbind is detected.
   */
  private CompleteBookAppointmentFragment target;

  @UiThread
  public CompleteBookAppointmentFragment_ViewBinding(CompleteBookAppointmentFragment target,
      View source) {
    this.target = target;

    // Each lookup searches the source view tree by id and casts the result to the given class. A
    // missing id or a wrong view type fails with an exception that quotes the field description,
    // so the layout must contain every one of these ids.
    target.contConfirmation = Utils.findRequiredViewAsType(source, R.id.cont_confirmation, "field 'contConfirmation'", ViewGroup.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_description_title, "field 'tvDescriptionTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Field names and ids differ from here on: the doctor fields take the ids iv_profile, tv_name,
    // tv_speciality, tv_address and tv_rating, so renaming those ids in the layout means changing
    // these lines as well.
    target.ivDoctorProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivDoctorProfile'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorSpeciality = Utils.findRequiredViewAsType(source, R.id.tv_speciality, "field 'tvDoctorSpeciality'", TextView.class);
    target.tvDoctorAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvDoctorAddress'", TextView.class);
    target.tvDoctorRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvDoctorRating'", TextView.class);
    target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropDown'", ImageView.class);
    target.ivLocationPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivLocationPin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteBookAppointmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call fails the null check above
    // instead of clearing again.
    this.target = null;

    // Dropping these view references lets the destroyed view hierarchy be collected while the
    // fragment object itself lives on.
    target.contConfirmation = null;
    target.tvLocationTitle = null;
    target.tvLocation = null;
    target.tvDescriptionTitle = null;
    target.tvDescription = null;
    target.ivDoctorProfile = null;
    target.tvDoctorName = null;
    target.tvDoctorSpeciality = null;
    target.tvDoctorAddress = null;
    target.tvDoctorRating = null;
    target.ivDropDown = null;
    target.ivLocationPin = null;
  }
}
