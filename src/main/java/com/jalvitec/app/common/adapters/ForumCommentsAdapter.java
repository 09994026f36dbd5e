/*
 * Shows forum comments in a RecyclerView of list_item_forum_comment rows, each with the author,
 * text, photo and a date-and-time stamp. setComments takes over the caller's list, and addComment
 * appends to that same list, so the caller's list grows too. Both keep the no-records text in step
 * with whether anything is listed.
 */
package com.jalvitec.app.common.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvitec.app.R;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The comments under a forum question, oldest first; the no-records text shows while there are none.
 */
public class ForumCommentsAdapter extends RecyclerView.Adapter<ForumCommentsAdapter.CommentViewHolder> {
    private final Activity activity;
    private final TextView tvNoRecords;
    private List<ForumComment> comments = new ArrayList<>();

    public ForumCommentsAdapter(Activity activity, TextView tvNoRecords) {
        this.activity = activity;
        this.tvNoRecords = tvNoRecords;
    }

    public void setComments(List<ForumComment> comments) {
        // Kept by reference and must not be null, since isEmpty is called on it right away.
        this.comments = comments;
        tvNoRecords.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    /** Adds a comment at the end unless one with the same id is listed already. */
    public void addComment(ForumComment comment) {
        for (ForumComment listed : comments) {
            // Listed entries with a null id never match, and a new comment whose id is null is
            // always added, since equals(null) is false; a comment added twice with its id set is
            // listed once.
            if (listed.getId() != null && listed.getId().equals(comment.getId())) return;
        }
        comments.add(comment);
        tvNoRecords.setVisibility(View.GONE);
        // Only the new last row is announced, so existing rows are not redrawn.
        notifyItemInserted(comments.size() - 1);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_forum_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        ForumComment comment = comments.get(position);
        holder.tvName.setText(comment.getFullName());
        holder.tvComment.setText(comment.getComment());
        // The stored string is parsed once and used for both the date part and the time part of
        // the stamp.
        Date createdOn = GenericUtils.getDateFromString(comment.getCreatedOn());
        holder.tvTime.setText(GenericUtils.formatDate(createdOn) + " " + GenericUtils.formatTime(createdOn));
        Glide.with(activity).load(comment.getProfilePicUrl()).apply(GenericUtils.getRequestOptions()).into(holder.ivProfile);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivProfile;
        final TextView tvName;
        final TextView tvComment;
        final TextView tvTime;

        CommentViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            tvName = itemView.findViewById(R.id.tv_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
