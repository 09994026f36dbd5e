/*
 * Feeds a RecyclerView of chats, one list_item_message row per ChatItem. Drawing and click
 * handling live in MessageItemViewHolder, which gets the listener once at creation and the item
 * with its position at each bind.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnChatItemClickListener;
import com.jalvitec.app.common.models.ChatItem;
import com.jalvitec.app.common.view_holders.MessageItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's chats, one row each: the other user, the last message and how long ago it came.
 */
public class ChatListAdapter extends RecyclerView.Adapter<MessageItemViewHolder> {

    private List<ChatItem> chats = new ArrayList<>();
    private final OnChatItemClickListener listener;

    public ChatListAdapter(OnChatItemClickListener listener) {
        this.listener = listener;
    }

    public void setChats(List<ChatItem> chats) {
        // A null list becomes an empty one, so getItemCount never fails; otherwise the caller's
        // list is kept, not copied.
        this.chats = chats == null ? new ArrayList<>() : chats;
        notifyDataSetChanged();
    }

    public ChatItem getItem(int position) {
        // Out-of-range positions, such as -1, give null rather than an exception.
        if (position < 0 || position >= chats.size()) {
            return null;
        }
        return chats.get(position);
    }

    @NonNull
    @Override
    public MessageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
        return new MessageItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageItemViewHolder holder, int position) {
        holder.setData(chats.get(position), position);
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }
}
