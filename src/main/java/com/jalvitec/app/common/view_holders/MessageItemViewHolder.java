package com.jalvitec.app.common.view_holders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.listeners.OnChatItemClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ChatItem;
import com.jalvitec.app.common.models.ChatUserModel;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.TinyDB;

import java.lang.ref.WeakReference;

/**
 * Row in the chat list; clicks on the row or its message text report the adapter position to a
 * listener that is held only weakly.
 */
public class MessageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.cont_item)
    RelativeLayout contItem;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_profile)
    ImageView ivProfile;

    private int idx;
    private WeakReference<OnChatItemClickListener> onChatItemClickListener;

    public MessageItemViewHolder(View view, OnChatItemClickListener onChatItemClickListener) {
        super(view);
        ButterKnife.bind(this, view);

        // A weak reference, so a holder that outlives its screen does not keep the listener alive.
        this.onChatItemClickListener = new WeakReference<>(onChatItemClickListener);
        contItem.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
    }

    public void setData(ChatItem item, int idx) {
        // Precondition: a current user must be cached, or this throws before anything is bound.
        ChatUserModel partner = item.getPartner(CacheManager.getInstance().getCurrentUser().getLoginId());
        if (partner == null) {
            tvName.setText("");
            // With no partner the name and image are cleared, so a recycled row does not show the
            // previous chat's partner.
            try {
                ivProfile.setImageResource(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String name = partner.getName();
            // Patients see the partner's name with a "Dr. " prefix; other user types see it
            // unchanged.
            if (CacheManager.getInstance().getCurrentUser().getUserType().equals(Constants.UserType.Patient))
                name = "Dr. " + name;

            tvName.setText(name);

            try {
                Glide.with(ApplicationManager.getContext())
                        .load(partner.getImgURL())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder))
                        .into(ivProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvMessage.setText(item.getLastMessage());
        TinyDB tinyDB = new TinyDB(ApplicationManager.getContext());
        // Unread state is read per chat from a key made of the chat id plus " hasUnReadMessages".
        // There is no else branch, so bold text and background set here stay on when the holder is
        // reused for a read chat.
        if (tinyDB.getBoolean(item.getChatId() + " hasUnReadMessages")) {
            tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD_ITALIC);
            tvMessage.setTypeface(tvMessage.getTypeface(), Typeface.BOLD_ITALIC);
            contItem.setBackgroundColor(ContextCompat.getColor(ApplicationManager.getContext(), R.color.white));
        }
        tvTime.setText(item.getTimeAgo());

        this.idx = idx;
    }

    @Override
    public void onClick(View v) {
        // The listener may have been collected, in which case clicks are ignored.
        if (onChatItemClickListener == null || onChatItemClickListener.get() == null)
            return;

        switch (v.getId()) {
            case R.id.cont_item:
            case R.id.tv_message:
                // The adapter position is read at click time; the stored idx is not used here.
                onChatItemClickListener.get().onChatItemClick(getAdapterPosition());
                break;
        }
    }
}
