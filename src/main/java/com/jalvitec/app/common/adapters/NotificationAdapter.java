/*
 * Shows notifications in rows from item_notification, each with a title, a message and a creation
 * date. It keeps an outside no-data view in step with the list: setNotifications swaps in a new
 * list, toggles that view and redraws all rows. Taps and long presses reach the listener as the
 * row's current adapter position, which the host can turn back into a notification through
 * getItem.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnNotificationClickListener;
import com.jalvitec.app.common.models.Notification;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications list; the no-data view shows while the list is empty.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private final TextView tvNoData;
    private final OnNotificationClickListener listener;
    /**
     * Empty until setNotifications is called, so no rows show and getItem returns null.
     */
    private List<Notification> notifications = new ArrayList<>();

    public NotificationAdapter(TextView tvNoData, OnNotificationClickListener listener) {
        this.tvNoData = tvNoData;
        this.listener = listener;
    }

    public void setNotifications(List<Notification> notifications) {
        // The caller's list object is kept, not copied.
        this.notifications = notifications;
        // The view follows the list size: 0 items gives VISIBLE, 3 items give GONE.
        tvNoData.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public Notification getItem(int position) {
        // An out-of-range position, such as NO_POSITION (-1) from a tap on a row being removed,
        // gives null instead of throwing.
        return position >= 0 && position < notifications.size() ? notifications.get(position) : null;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        holder.tvTitle.setText(notification.getTitle());
        holder.tvMessage.setText(notification.getMessage());
        // The stored created-on value is an ISO-format string, and GenericUtils turns it into the
        // shown date text.
        holder.tvDate.setText(GenericUtils.getDateFromISOFormat(notification.getCreatedOn()));
        holder.itemView.setOnClickListener(v -> listener.onNotificationItemClick(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onNotificationItemlongClick(holder.getAdapterPosition());
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvMessage;
        final TextView tvDate;

        NotificationViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
