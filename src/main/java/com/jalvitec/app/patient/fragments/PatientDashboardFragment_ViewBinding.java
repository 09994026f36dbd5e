package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PatientDashboardFragment_ViewBinding implements Unbinder {
  private PatientDashboardFragment target;

  public PatientDashboardFragment_ViewBinding(PatientDashboardFragment target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.ivLogout = Utils.findRequiredViewAsType(source, R.id.iv_logout, "field 'ivLogout'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivAppointmentsBadge = Utils.findRequiredViewAsType(source, R.id.iv_appointments_badge, "field 'ivAppointmentsBadge'", ImageView.class);
    target.ivForumCommentsBadge = Utils.findRequiredViewAsType(source, R.id.iv_forum_comments_badge, "field 'ivForumCommentsBadge'", ImageView.class);
    target.ivQuestionsBadge = Utils.findRequiredViewAsType(source, R.id.iv_questions_badge, "field 'ivQuestionsBadge'", ImageView.class);
    target.ivConversationsBadge = Utils.findRequiredViewAsType(source, R.id.iv_conversations_badge, "field 'ivConversationsBadge'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvActivationDays = Utils.findRequiredViewAsType(source, R.id.tv_activation_days, "field 'tvActivationDays'", TextView.class);
    target.llNameEmail = Utils.findRequiredViewAsType(source, R.id.ll_name_email, "field 'llNameEmail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PatientDashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.ivLogout = null;
    target.ivEdit = null;
    target.ivAppointmentsBadge = null;
    target.ivForumCommentsBadge = null;
    target.ivQuestionsBadge = null;
    target.ivConversationsBadge = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvActivationDays = null;
    target.llNameEmail = null;
  }
}
