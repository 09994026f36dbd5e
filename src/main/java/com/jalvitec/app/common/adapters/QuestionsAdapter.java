/*
 * Binds forum questions into rows from list_item_question. Each row holds the asker's name and
 * picture, the question text, a date-and-time stamp, a formatted comment count and, when there is
 * one, an attached image, and Glide loads both pictures through the activity. setQuestions
 * replaces the whole list, shows or hides the no-records text and redraws every row. Taps come
 * back as the row's current adapter position, which getItem maps to a question.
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
import com.jalvitec.app.common.listeners.OnChatItemClickListener;
import com.jalvitec.app.common.models.ForumQuestion;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The forum questions list: asker, question, time, comment count and attached image. The
 * no-records text shows while the list is empty; a tap on a row reports its position.
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder> {
    /**
     * Serves both as the source of string resources and as Glide's lifecycle owner, so image loads
     * are tied to this activity.
     */
    private final Activity activity;
    private final TextView tvNoRecords;
    private final OnChatItemClickListener listener;
    /**
     * Empty until setQuestions runs, so nothing shows and getItem returns null before the first
     * load.
     */
    private List<ForumQuestion> questions = new ArrayList<>();

    public QuestionsAdapter(Activity activity, TextView tvNoRecords, OnChatItemClickListener listener) {
        this.activity = activity;
        this.tvNoRecords = tvNoRecords;
        this.listener = listener;
    }

    public void setQuestions(List<ForumQuestion> questions) {
        this.questions = questions;
        // Visible exactly when the new list is empty.
        tvNoRecords.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    /** The question at a position, or null when the list no longer has it. */
    public ForumQuestion getItem(int position) {
        return position >= 0 && position < questions.size() ? questions.get(position) : null;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        ForumQuestion question = questions.get(position);
        holder.tvName.setText(question.getFullName());
        holder.tvQuestion.setText(question.getQuestion());
        Date createdOn = GenericUtils.getDateFromString(question.getCreatedOn());
        // Date and time are formatted separately from the same parsed Date and joined with a
        // single space.
        holder.tvTime.setText(GenericUtils.formatDate(createdOn) + " " + GenericUtils.formatTime(createdOn));
        // The count is passed into the forum_comments_count string resource as its format
        // argument.
        holder.tvComments.setText(activity.getString(R.string.forum_comments_count, question.getCommentsCount()));
        Glide.with(activity).load(question.getProfilePicUrl()).apply(GenericUtils.getRequestOptions()).into(holder.ivProfile);
        // Both branches set the visibility because rows are recycled: without the GONE branch, a
        // reused row could keep showing the previous question's image.
        if (GenericUtils.isStringEmpty(question.getImageUrl())) {
            holder.ivQuestion.setVisibility(View.GONE);
        } else {
            holder.ivQuestion.setVisibility(View.VISIBLE);
            // The stored image value goes through GenericUtils.getImageUrl before loading. The
            // profile picture URL is loaded as given, but with the shared request options.
            Glide.with(activity).load(GenericUtils.getImageUrl(question.getImageUrl())).into(holder.ivQuestion);
        }
        // The position is read when the tap happens, so it reflects any moves since binding.
        holder.itemView.setOnClickListener(v -> listener.onChatItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivProfile;
        final ImageView ivQuestion;
        final TextView tvName;
        final TextView tvQuestion;
        final TextView tvTime;
        final TextView tvComments;

        QuestionViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            ivQuestion = itemView.findViewById(R.id.iv_question);
            tvName = itemView.findViewById(R.id.tv_name);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvComments = itemView.findViewById(R.id.tv_comments);
        }
    }
}
