/*
 * Wires the ten view fields of ForumPostQuestionFragment to views in an inflated layout, and
 * clears them again. The constructor looks up each view by id in the given root and assigns it
 * straight into the fragment's fields. unbind() later nulls those same fields and the stored
 * target, so it can run only once per binding.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class ForumPostQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); a null value marks the bindings as cleared.
   */
  private ForumPostQuestionFragment target;

  public ForumPostQuestionFragment_ViewBinding(ForumPostQuestionFragment target, View source) {
    this.target = target;

    // Each lookup carries the field name in its description, so a missing id or a view of the
    // wrong class fails with an exception naming that field. The fragment's fields must not be
    // private for these direct assignments to compile.
    target.etSpeciality = Utils.findRequiredViewAsType(source, R.id.et_speciality, "field 'etSpeciality'", EditText.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
    target.spSpeciality = Utils.findRequiredViewAsType(source, R.id.sp_speciality, "field 'spSpeciality'", Spinner.class);
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    target.tvIconPlus = Utils.findRequiredViewAsType(source, R.id.tv_icon_plus, "field 'tvIconPlus'", TextView.class);
    // The post-question control is bound as a RelativeLayout, not a Button, so the layout must use
    // that container type under this id.
    target.bPostQuestion = Utils.findRequiredViewAsType(source, R.id.btn_post_question, "field 'bPostQuestion'", RelativeLayout.class);
    target.bPostImage = Utils.findRequiredViewAsType(source, R.id.btn_post_image, "field 'bPostImage'", Button.class);
    target.ivPostImage = Utils.findRequiredViewAsType(source, R.id.iv_post_image, "field 'ivPostImage'", ImageView.class);
    target.ivCancelImage = Utils.findRequiredViewAsType(source, R.id.iv_cancel_image, "field 'ivCancelImage'", ImageView.class);
    target.flImageContainer = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'flImageContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForumPostQuestionFragment target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment no longer holds references into the old view
    // hierarchy.
    target.etSpeciality = null;
    target.etQuestion = null;
    target.spSpeciality = null;
    target.cbAnonymous = null;
    target.tvIconPlus = null;
    target.bPostQuestion = null;
    target.bPostImage = null;
    target.ivPostImage = null;
    target.ivCancelImage = null;
    target.flImageContainer = null;
  }
}
