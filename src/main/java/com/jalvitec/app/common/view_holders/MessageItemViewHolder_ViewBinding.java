/*
 * Copies five views of a chat list row into the matching fields of a MessageItemViewHolder, and on
 * unbind sets those fields back to null. The binding holds the holder until unbind, and a second
 * unbind throws.
 */
package com.jalvitec.app.common.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitec.app.R;

/**
 * Binds a chat list row's views into the holder's fields; every view is required.
 */
public class MessageItemViewHolder_ViewBinding implements Unbinder {
  private MessageItemViewHolder target;

  public MessageItemViewHolder_ViewBinding(MessageItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.contItem = Utils.findRequiredViewAsType(source, R.id.cont_item, "field 'contItem'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contItem = null;
    target.tvName = null;
    target.tvMessage = null;
    target.tvTime = null;
    target.ivProfile = null;
  }
}
