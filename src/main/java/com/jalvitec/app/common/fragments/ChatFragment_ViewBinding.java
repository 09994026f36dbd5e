/*
 * Connects the chat screen's views to a ChatFragment. The constructor resolves ten views by id
 * from the inflated layout into the fragment's fields, and unbind sets each one back to null. The
 * target field is cleared first, so only the first unbind after construction succeeds.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private ChatFragment target;

  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw with the quoted field
    // name in the error.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMrNumber = Utils.findRequiredViewAsType(source, R.id.tv_mr_number, "field 'tvMrNumber'", TextView.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivSelectedImage = Utils.findRequiredViewAsType(source, R.id.iv_selected_image, "field 'ivSelectedImage'", ImageView.class);
    target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", ImageView.class);
    // The field flImageLayout maps to the layout id fl_image, which does not match its name.
    target.flImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'flImageLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // Rejects a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvName = null;
    target.tvMrNumber = null;
    target.rvMessages = null;
    target.tvNoRecords = null;
    target.ivAudio = null;
    target.ivVideo = null;
    target.ivSelectedImage = null;
    target.ivCross = null;
    target.flImageLayout = null;
  }
}
