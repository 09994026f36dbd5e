/*
 * Looks up the twelve feedback form views by id in a root view and assigns them to
 * SubmitDoctorsFeedbackFragment's bound fields, then later sets those fields back to null.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class SubmitDoctorsFeedbackFragment_ViewBinding implements Unbinder {
  private SubmitDoctorsFeedbackFragment target;

  /**
   * Every lookup is required: a missing id or a view of another type raises an exception naming
   * the field, so the feedback layout must define all eight rating bars, the three text fields and
   * the yes radio button.
   */
  public SubmitDoctorsFeedbackFragment_ViewBinding(SubmitDoctorsFeedbackFragment target,
      View source) {
    this.target = target;

    target.rbPromptness = Utils.findRequiredViewAsType(source, R.id.rb_promptness, "field 'rbPromptness'", RatingBar.class);
    target.rbAccurateDiaganosis = Utils.findRequiredViewAsType(source, R.id.rb_accurate_diaganosis, "field 'rbAccurateDiaganosis'", RatingBar.class);
    target.rbBedsidesManner = Utils.findRequiredViewAsType(source, R.id.rb_bedsides_manner, "field 'rbBedsidesManner'", RatingBar.class);
    target.rbCourteousStaff = Utils.findRequiredViewAsType(source, R.id.rb_courteous_staff, "field 'rbCourteousStaff'", RatingBar.class);
    target.rbFollowUp = Utils.findRequiredViewAsType(source, R.id.rb_follow_up, "field 'rbFollowUp'", RatingBar.class);
    target.rbMedicalKnowledge = Utils.findRequiredViewAsType(source, R.id.rb_medical_knowledge, "field 'rbMedicalKnowledge'", RatingBar.class);
    // The spending-time bar is stored in rbSpeningTime and the ease-of-appointment bar in
    // rbEaseOfRating, matching the fragment's field names.
    target.rbSpeningTime = Utils.findRequiredViewAsType(source, R.id.rb_spending_time_with_me, "field 'rbSpeningTime'", RatingBar.class);
    target.rbEaseOfRating = Utils.findRequiredViewAsType(source, R.id.rb_ease_of_appointment, "field 'rbEaseOfRating'", RatingBar.class);
    target.etWaitTime = Utils.findRequiredViewAsType(source, R.id.et_wait_time, "field 'etWaitTime'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.rdRecommendYes = Utils.findRequiredViewAsType(source, R.id.rd_yes, "field 'rdRecommendYes'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SubmitDoctorsFeedbackFragment target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target stops this binding from referencing the fragment, and nulling the fields
    // below means the fragment no longer holds these views.
    this.target = null;

    target.rbPromptness = null;
    target.rbAccurateDiaganosis = null;
    target.rbBedsidesManner = null;
    target.rbCourteousStaff = null;
    target.rbFollowUp = null;
    target.rbMedicalKnowledge = null;
    target.rbSpeningTime = null;
    target.rbEaseOfRating = null;
    target.etWaitTime = null;
    target.etReason = null;
    target.etDescription = null;
    target.rdRecommendYes = null;
  }
}
