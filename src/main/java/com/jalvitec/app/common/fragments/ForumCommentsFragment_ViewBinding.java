/*
 * Binds a ForumCommentsFragment's question header, comment list, empty-state text and scroll
 * container to eight views found by id in the inflated layout. unbind nulls those fields along
 * with the target, so a repeated unbind throws.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class ForumCommentsFragment_ViewBinding implements Unbinder {
  private ForumCommentsFragment target;

  public ForumCommentsFragment_ViewBinding(ForumCommentsFragment target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    // nestedScrollView is looked up under comments_scroll_view, so its id does not follow the
    // field name.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.comments_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // Each lookup throws, naming the quoted field, if the view is absent or of another class.
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForumCommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails the check above.
    this.target = null;

    target.ivProfile = null;
    target.tvName = null;
    target.tvQuestion = null;
    target.tvTime = null;
    target.rvMessages = null;
    target.tvNoRecords = null;
    target.nestedScrollView = null;
    target.ivQuestion = null;
  }
}
