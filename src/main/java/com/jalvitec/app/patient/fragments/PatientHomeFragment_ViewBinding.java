/*
 * Connects the fragment's view fields to views in the inflated layout and clears them again later.
 * The constructor looks up each of the eleven ids in the source view and casts it to the declared
 * type; ButterKnife throws if a view is missing or has another type. unbind nulls the same fields
 * and may run only once.
 */
package com.jalvitec.app.patient.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class PatientHomeFragment_ViewBinding implements Unbinder {
    private PatientHomeFragment target;

    /**
     * Runs when ButterKnife.bind is called in onCreateView with the inflated root, so every field
     * is set before the fragment uses it.
     */
    public PatientHomeFragment_ViewBinding(PatientHomeFragment target, View source) {
        this.target = target;

        // Each lookup passes the field name, so a failure message says which binding failed.
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
        target.ivAppointmentsBadge = Utils.findRequiredViewAsType(source, R.id.iv_appointments_badge, "field 'ivAppointmentsBadge'", ImageView.class);
        target.ivForumCommentsBadge = Utils.findRequiredViewAsType(source, R.id.iv_forum_comments_badge, "field 'ivForumCommentsBadge'", ImageView.class);
        target.ivQuestionsBadge = Utils.findRequiredViewAsType(source, R.id.iv_questions_badge, "field 'ivQuestionsBadge'", ImageView.class);
        target.ivConversationsBadge = Utils.findRequiredViewAsType(source, R.id.iv_conversations_badge, "field 'ivConversationsBadge'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvTimezone = Utils.findRequiredViewAsType(source, R.id.tv_timezone, "field 'tvTimezone'", TextView.class);
        target.llNameEmail = Utils.findRequiredViewAsType(source, R.id.ll_name_email, "field 'llNameEmail'", LinearLayout.class);
        target.btnReqAppFromHome = Utils.findRequiredViewAsType(source, R.id.btnreqappfromhome, "field 'btnReqAppFromHome'", Button.class);
        target.btnSubExpiration = Utils.findRequiredViewAsType(source, R.id.btn_sub_expiration, "field 'btnSubExpiration'", Button.class);
    }

    @Override
    public void unbind() {
        PatientHomeFragment target = this.target;
        // A second call to unbind throws. The target reference is dropped first, so the binding no
        // longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProfile = null;
        target.ivAppointmentsBadge = null;
        target.ivForumCommentsBadge = null;
        target.ivQuestionsBadge = null;
        target.ivConversationsBadge = null;
        target.tvName = null;
        target.tvEmail = null;
        target.tvTimezone = null;
        target.llNameEmail = null;
        target.btnReqAppFromHome = null;
        target.btnSubExpiration = null;
    }
}
