package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds FragmentHelpVideos' own loading bar and list (its fields hide the base class's fields of
 * the same names) on top of the base bindings.
 */
public class FragmentHelpVideos_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private FragmentHelpVideos target;

  @UiThread
  public FragmentHelpVideos_ViewBinding(FragmentHelpVideos target, View source) {
    // The base class binds its own fields first; the fields here are bound on top of them.
    super(target, source);

    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentHelpVideos target = this.target;
    // A second unbind throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.rvVideos = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
