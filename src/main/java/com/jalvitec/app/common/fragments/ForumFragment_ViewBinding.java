/*
 * Connects ForumFragment's five view fields to views in the inflated layout by id, and clears them
 * again on unbind. Each lookup is required, so the constructor throws if an id is missing or its
 * view has the wrong type.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    this.target = target;

    target.rvForum = Utils.findRequiredViewAsType(source, R.id.rv_forum, "field 'rvForum'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.tvIconPlus = Utils.findRequiredViewAsType(source, R.id.tv_icon_plus, "field 'tvIconPlus'", TextView.class);
    target.bPostQuestion = Utils.findRequiredViewAsType(source, R.id.btn_post_question, "field 'bPostQuestion'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ForumFragment target = this.target;
    // Clearing target right after this check makes a second unbind call throw here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvForum = null;
    target.tvNoRecords = null;
    target.tvIconPlus = null;
    target.bPostQuestion = null;
    target.etSearch = null;
  }
}
