/*
 * Feeds the drawer menu's titles into rows inflated from item_menu, marks the row at selectedIdx
 * through the title's selected state, and passes each tap to the listener as an adapter position;
 * the host moves the highlight with setSelectedIdx.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnMenuItemClickListener;
import com.jalvitec.app.common.models.MenuItem;

import java.util.List;

/**
 * The drawer menu's rows; the selected row is shown highlighted.
 */
public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {
    private final List<MenuItem> items;
    private final OnMenuItemClickListener listener;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedIdx is called; there is no
     * range check, so an index past the end highlights no row.
     */
    private int selectedIdx = 0;

    public MenuListAdapter(List<MenuItem> items, OnMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public MenuItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setSelectedIdx(int selectedIdx) {
        this.selectedIdx = selectedIdx;
        // Rebinds every row, so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvTitle.setSelected(position == selectedIdx);
        // The position is read when the tap happens, not at bind time, so it can be NO_POSITION
        // (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onMenuItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        MenuViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
