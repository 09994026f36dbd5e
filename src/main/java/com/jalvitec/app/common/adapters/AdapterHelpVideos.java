/*
 * Feeds a RecyclerView from a list of help videos that the caller owns. Each row inflates
 * list_item_help_video and shows one video's title, and setHelpVideos swaps the whole list and
 * redraws every row. Clicks come back as positions, and the caller turns them into videos through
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
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.HelpVideo;

import java.util.ArrayList;

/**
 * The help videos list, one title per row; a tap reports the row's position.
 */
public class AdapterHelpVideos extends RecyclerView.Adapter<AdapterHelpVideos.HelpVideoViewHolder> {
    private final OnListItemClickListener listener;
    /**
     * Not final, because setHelpVideos replaces it; getItemCount, getItem and binding all read
     * whichever list is here now. It must not be null, since size() and get() are called on it
     * directly.
     */
    private ArrayList<HelpVideo> helpVideos;

    public AdapterHelpVideos(OnListItemClickListener listener, ArrayList<HelpVideo> helpVideos) {
        this.listener = listener;
        this.helpVideos = helpVideos;
    }

    public void setHelpVideos(ArrayList<HelpVideo> helpVideos) {
        this.helpVideos = helpVideos;
        notifyDataSetChanged();
    }

    public HelpVideo getItem(int position) {
        return helpVideos.get(position);
    }

    @NonNull
    @Override
    public HelpVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_help_video, parent, false);
        return new HelpVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpVideoViewHolder holder, int position) {
        holder.tvTitle.setText(helpVideos.get(position).getTitle());
        // The position is read when the tap happens, not at bind time, so a row that has moved
        // since binding still reports where it is now.
        holder.itemView.setOnClickListener(v -> listener.onListItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return helpVideos.size();
    }

    static class HelpVideoViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        HelpVideoViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
