/*
 * create puts the profile and the view mode straight into fields, and setData reads them on every
 * resume. Each pass counts the recommendations, fills the summary texts and builds a fresh adapter
 * over the profile's review list. The view mode becomes the adapter's name-hiding switch.
 * btnExpand only toggles the review container's visibility and touches no data. A fragment made
 * without create has no profile, and setData then leaves the views as inflated.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.doctor.models.DoctorProfile;
import com.jalvitec.app.doctor.models.Feedback;

import java.util.List;
import java.util.Locale;

/**
 * Reviews tab of a doctor profile: the overall rating, how many reviews there are and what share
 * of the patients recommend the doctor, and the reviews themselves, shown or hidden by btnExpand.
 * Other users see the reviews without the reviewers' names; the doctor sees who wrote each.
 */
public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.tv_comments_count)
    TextView tvCommentsCount;
    @BindView(R.id.tv_like_percent)
    TextView tvLikePercent;
    @BindView(R.id.tv_dislike_percent)
    TextView tvDislikePercent;
    @BindView(R.id.tv_overall_rating)
    TextView tvOverAllRating;
    @BindView(R.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R.id.btn_expand)
    ViewGroup btnExpand;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.cont_user_feedback)
    ViewGroup contUserFeedback;

    private DoctorProfile profile;
    /**
     * Passed to the adapter, where true replaces each reviewer's name.
     */
    private boolean isOtherUserView;

    /** isOtherUserView is true when someone other than the doctor looks at the reviews. */
    public static FeedbackFragment create(DoctorProfile profile, boolean isOtherUserView) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.profile = profile;
        fragment.isOtherUserView = isOtherUserView;
        return fragment;
    }

    @Override
    public String getTitle() {
        return "Reviews";
    }

    @Override
    public String getName() {
        return "FeedbackFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_feedback, container, false);
        ButterKnife.bind(this, view);
        rvFeedback.setLayoutManager(new LinearLayoutManager(getContext()));
        // Switches between visible and gone on each tap. The starting state comes from the layout.
        btnExpand.setOnClickListener(v -> contUserFeedback.setVisibility(
                contUserFeedback.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so changes to the profile's reviews show when the tab comes
        // back.
        setData();
    }

    private void setData() {
        if (profile == null) return;
        List<Feedback> feedbacks = profile.getFeedbacks();
        // Counts reviews marked as recommended. This count and the list size give the two
        // percentages below.
        int recommended = 0;
        for (Feedback feedback : feedbacks) {
            if (feedback.isRecommended()) recommended++;
        }
        // Rounded to a whole percent. For example, 2 recommended of 3 gives round(66.67) = 67. An
        // empty list gives 0 instead of dividing by zero.
        int likePercent = feedbacks.isEmpty() ? 0 : Math.round(recommended * 100f / feedbacks.size());
        // One decimal in US locale, so the separator is always a dot; for example, 4.26 shows as
        // 4.3.
        tvOverAllRating.setText(String.format(Locale.US, "%.1f", profile.getFeedbackOverallRating()));
        // Singular only for exactly one: "1 Review", but "0 Reviews" and "2 Reviews".
        tvCommentsCount.setText(feedbacks.size() + (feedbacks.size() == 1 ? " Review" : " Reviews"));
        tvLikePercent.setText(likePercent + "%");
        // The remainder, so the two add up to 100 when there are reviews (67% and 33%). With none,
        // both read 0%.
        tvDislikePercent.setText((feedbacks.isEmpty() ? 0 : 100 - likePercent) + "%");
        tvNoRecords.setVisibility(feedbacks.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is set on each pass rather than the old one being updated.
        rvFeedback.setAdapter(new FeedbackAdapter(feedbacks, isOtherUserView));
    }

    /** One row per review: who (for the doctor only), when, the average rating and the comments. */
    private static class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.Holder> {
        /**
         * Holds the list it was given and reads it again on every bind.
         */
        private final List<Feedback> feedbacks;
        private final boolean hideNames;

        FeedbackAdapter(List<Feedback> feedbacks, boolean hideNames) {
            this.feedbacks = feedbacks;
            this.hideNames = hideNames;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_feedback, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Feedback feedback = feedbacks.get(position);
            // Other viewers see the word Patient instead of the reviewer's name.
            holder.tvName.setText(hideNames ? "Patient" : feedback.getPatientName());
            holder.tvDate.setText(feedback.getCreatedOnFormatted());
            holder.tvRating.setText(String.format(Locale.US, "%.1f", feedback.getAverageRating()));
            String comment = feedback.getDescription();
            // A reason goes before the description, joined by a colon: reason "Punctual" and
            // description "Great visit" give "Punctual: Great visit". With no description, only
            // the reason shows. With no reason, only the description shows.
            if (!feedback.getReason().isEmpty()) {
                comment = feedback.getReason() + (comment.isEmpty() ? "" : ": " + comment);
            }
            holder.tvComment.setText(comment);
        }

        @Override
        public int getItemCount() {
            return feedbacks.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvDate;
            final TextView tvRating;
            final TextView tvComment;

            /**
             * Looks up the row's views once per holder, so binding does not search the row again.
             */
            Holder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tv_name);
                tvDate = view.findViewById(R.id.tv_date);
                tvRating = view.findViewById(R.id.tv_rating);
                tvComment = view.findViewById(R.id.tv_comment);
            }
        }
    }
}
