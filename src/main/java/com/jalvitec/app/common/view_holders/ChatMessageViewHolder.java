package com.jalvitec.app.common.view_holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.utils.GenericUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One message of a chat thread (sent or received row): its text, time and attachment views. The
 * adapter fills the attachment views; setData fills text and time.
 */
public class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are public so the adapter can fill the attachment views directly.
     */
    public TextView tvMessage;
    public TextView tvTime;
    public ImageView ivChatImage;
    public FrameLayout squareLayout;
    public ProgressBar progressBar;
    public TextView tvFileName;

    public ChatMessageViewHolder(View view) {
        super(view);
        tvMessage = view.findViewById(R.id.tv_message);
        tvTime = view.findViewById(R.id.tv_time);
        ivChatImage = view.findViewById(R.id.iv_chat_image);
        squareLayout = view.findViewById(R.id.square_layout);
        progressBar = view.findViewById(R.id.progress_bar);
        tvFileName = view.findViewById(R.id.tv_file_name);
    }

    /** Shows the text (hidden when empty) and the time it was sent, e.g. "02:30 PM". */
    public void setData(ChatMessage message) {
        String text = message.getMsg();
        tvMessage.setText(text);
        // Null or empty text takes no space, so a message without text shows only its attachment.
        tvMessage.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        String createdOn = message.getCreatedOn();
        // "hh" is the 12-hour clock, e.g. 14:30 shows "02:30 PM". Locale.US keeps the AM/PM marker
        // in English whatever the device language.
        tvTime.setText(createdOn == null || createdOn.isEmpty() ? ""
                : new SimpleDateFormat("hh:mm a", Locale.US).format(GenericUtils.getDateFromString(createdOn)));
    }
}
