/*
 * Connects each of the fragment's view fields to the matching view in an inflated layout, looked
 * up by id, and clears them again on unbind. The constructor must run on a layout holding all
 * nineteen ids before the fragment reads its views, and unbind reverses it exactly once.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class DoctorProfileFragment_ViewBinding implements Unbinder {
  private DoctorProfileFragment target;

  /**
   * Each lookup fails with an exception naming the field, the text passed as the third argument,
   * when the id is missing or the view has another type, so a layout change shows up here rather
   * than later as a null.
   */
  public DoctorProfileFragment_ViewBinding(DoctorProfileFragment target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpeciality = Utils.findRequiredViewAsType(source, R.id.tv_speciality, "field 'tvSpeciality'", TextView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStart'", ImageView.class);
    target.ivOverview = Utils.findRequiredViewAsType(source, R.id.iv_overview, "field 'ivOverview'", ImageView.class);
    target.ivAppointments = Utils.findRequiredViewAsType(source, R.id.iv_appointment, "field 'ivAppointments'", ImageView.class);
    target.ivServices = Utils.findRequiredViewAsType(source, R.id.iv_services, "field 'ivServices'", ImageView.class);
    target.ivReviews = Utils.findRequiredViewAsType(source, R.id.iv_reviews, "field 'ivReviews'", ImageView.class);
    target.tvNavOverview = Utils.findRequiredViewAsType(source, R.id.tv_nav_overview, "field 'tvNavOverview'", TextView.class);
    target.tvNavAppointments = Utils.findRequiredViewAsType(source, R.id.tv_nav_appointments, "field 'tvNavAppointments'", TextView.class);
    target.tvNavServices = Utils.findRequiredViewAsType(source, R.id.tv_nav_services, "field 'tvNavServices'", TextView.class);
    target.tvNavFeedback = Utils.findRequiredViewAsType(source, R.id.tv_nav_review, "field 'tvNavFeedback'", TextView.class);
    target.contOverview = Utils.findRequiredViewAsType(source, R.id.cont_nav_overview, "field 'contOverview'", LinearLayout.class);
    target.contAppointments = Utils.findRequiredViewAsType(source, R.id.cont_nav_appointment, "field 'contAppointments'", LinearLayout.class);
    target.contServices = Utils.findRequiredViewAsType(source, R.id.cont_nav_services, "field 'contServices'", LinearLayout.class);
    target.contReview = Utils.findRequiredViewAsType(source, R.id.cont_nav_reviews, "field 'contReview'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone, "field 'tvMobile'", TextView.class);
    target.ivEditProfile = Utils.findRequiredViewAsType(source, R.id.iv_edit_profile, "field 'ivEditProfile'", ImageView.class);
    target.btnProfileChangeRequest = Utils.findRequiredViewAsType(source, R.id.btn_profile_change_request, "field 'btnProfileChangeRequest'", Button.class);
  }

  @Override
  public void unbind() {
    DoctorProfileFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, so fragment code that touches views
    // afterwards, such as a late network callback redrawing the profile, reads null.
    target.ivProfile = null;
    target.tvName = null;
    target.tvSpeciality = null;
    target.ivStart = null;
    target.ivOverview = null;
    target.ivAppointments = null;
    target.ivServices = null;
    target.ivReviews = null;
    target.tvNavOverview = null;
    target.tvNavAppointments = null;
    target.tvNavServices = null;
    target.tvNavFeedback = null;
    target.contOverview = null;
    target.contAppointments = null;
    target.contServices = null;
    target.contReview = null;
    target.tvMobile = null;
    target.ivEditProfile = null;
    target.btnProfileChangeRequest = null;
  }
}
