/*
 * Binds the summary views, the feedback list and two containers of FeedbackFragment by id,
 * checking each type, and unbind nulls them again. A second unbind throws, because the first one
 * clears `target`.
 */
package com.jalvitec.app.doctor.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Each lookup is required and type-checked, so a missing id or a wrong view type throws during
   * construction.
   */
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tvCommentsCount'", TextView.class);
    target.tvLikePercent = Utils.findRequiredViewAsType(source, R.id.tv_like_percent, "field 'tvLikePercent'", TextView.class);
    target.tvDislikePercent = Utils.findRequiredViewAsType(source, R.id.tv_dislike_percent, "field 'tvDislikePercent'", TextView.class);
    target.tvOverAllRating = Utils.findRequiredViewAsType(source, R.id.tv_overall_rating, "field 'tvOverAllRating'", TextView.class);
    target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rvFeedback'", RecyclerView.class);
    // btnExpand is bound as a ViewGroup, not a Button, so the layout's btn_expand must be a
    // container.
    target.btnExpand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'btnExpand'", ViewGroup.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.contUserFeedback = Utils.findRequiredViewAsType(source, R.id.cont_user_feedback, "field 'contUserFeedback'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second call fails here, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentsCount = null;
    target.tvLikePercent = null;
    target.tvDislikePercent = null;
    target.tvOverAllRating = null;
    target.rvFeedback = null;
    target.btnExpand = null;
    target.tvNoRecords = null;
    target.contUserFeedback = null;
  }
}
