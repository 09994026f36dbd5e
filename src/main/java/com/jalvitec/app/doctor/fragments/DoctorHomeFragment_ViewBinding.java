/*
 * Looks up the home screen's profile image, its name and email views, four badge images and the
 * timezone text inside a root view, and stores each in a field of the given fragment. unbind sets
 * those same fields back to null. The constructor must run on the inflated layout before the
 * fragment reads the fields, and unbind may run only once per binding.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class DoctorHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards, which is how a second unbind is detected.
   */
  private DoctorHomeFragment target;

  @UiThread
  public DoctorHomeFragment_ViewBinding(DoctorHomeFragment target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when source lacks the id or the view
    // is not of the given class, so the layout and these field types must change together.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.llNameEmail = Utils.findRequiredViewAsType(source, R.id.ll_name_email, "field 'llNameEmail'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivAppointmentsBadge = Utils.findRequiredViewAsType(source, R.id.iv_appointments_badge, "field 'ivAppointmentsBadge'", ImageView.class);
    target.ivConversationsBadge = Utils.findRequiredViewAsType(source, R.id.iv_conversations_badge, "field 'ivConversationsBadge'", ImageView.class);
    target.ivForumCommentsBadge = Utils.findRequiredViewAsType(source, R.id.iv_forum_comments_badge, "field 'ivForumCommentsBadge'", ImageView.class);
    target.ivQuestionsBadge = Utils.findRequiredViewAsType(source, R.id.iv_questions_badge, "field 'ivQuestionsBadge'", ImageView.class);
    // The field tv_TimezoneD is bound to R.id.tv_timezone. The quoted field text is only what an
    // error message shows.
    target.tv_TimezoneD = Utils.findRequiredViewAsType(source, R.id.tv_timezone, "field 'tv_TimezoneD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference into a local first, so the fields can still be cleared after this
    // binding has dropped it.
    DoctorHomeFragment target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.llNameEmail = null;
    target.tvName = null;
    target.tvEmail = null;
    target.ivAppointmentsBadge = null;
    target.ivConversationsBadge = null;
    target.ivForumCommentsBadge = null;
    target.ivQuestionsBadge = null;
    target.tv_TimezoneD = null;
  }
}
