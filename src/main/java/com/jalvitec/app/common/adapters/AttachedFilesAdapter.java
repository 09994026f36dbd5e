/*
 * Shows the files picked for sending in a RecyclerView and lets the user drop them. Each row
 * inflates list_item_attached_file with the file name, plus an image preview when showPreview is
 * set. The list belongs to the caller and is changed in place, so whoever reads that list sees a
 * removal; onFilesChangedListener is how the screen learns it must redraw or recount.
 */
package com.jalvitec.app.common.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.ListItemImage;

import java.util.List;

/**
 * The files attached to a message or post: a preview of each image, or the name of each document,
 * with a cross that takes the file off the list.
 */
public class AttachedFilesAdapter extends RecyclerView.Adapter<AttachedFilesAdapter.AttachedFileViewHolder> {

    public interface OnFilesChangedListener {
        void onFilesChanged();
    }

    /**
     * The caller's own list, not a copy; removals made here change it directly.
     */
    private final List<ListItemImage> files;
    private final boolean showPreview;
    private final OnFilesChangedListener onFilesChangedListener;

    public AttachedFilesAdapter(List<ListItemImage> files, boolean showPreview, OnFilesChangedListener onFilesChangedListener) {
        this.files = files;
        this.showPreview = showPreview;
        this.onFilesChangedListener = onFilesChangedListener;
    }

    @NonNull
    @Override
    public AttachedFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attached_file, parent, false);
        return new AttachedFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachedFileViewHolder holder, int position) {
        ListItemImage file = files.get(position);
        holder.tvFileName.setText(file.getName());
        if (showPreview) {
            String path = file.getPath();
            holder.ivPreview.setImageURI(path.contains("://") ? Uri.parse(path) : Uri.parse("file://" + path));
            holder.ivPreview.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreview.setVisibility(View.GONE);
        }
        holder.ivRemove.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or is not laid out yet, so the tap is
            // ignored.
            if (index == RecyclerView.NO_POSITION) return;
            // Removes by current position; redrawing is left to the listener, since the adapter
            // sends no change notice of its own here.
            files.remove(index);
            onFilesChangedListener.onFilesChanged();
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class AttachedFileViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPreview;
        final TextView tvFileName;
        final ImageView ivRemove;

        AttachedFileViewHolder(View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.iv_file_preview);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            ivRemove = itemView.findViewById(R.id.iv_remove_file);
        }
    }
}
