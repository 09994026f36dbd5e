/*
 * Shows one forum question and its comment thread, loads the thread from the server when the view
 * is built, and appends comments as they are posted or received. A posted comment goes to the
 * server first. Only the comment the server returns is added to the list, scrolled to and then
 * broadcast with the question owner's login id. Received comments pass through onCommentReceived,
 * which drops those for other questions and adds the rest on the UI thread. Every path that
 * changes the list ends with scrollToEnd, because the list sits inside the outer scroll view.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.ForumCommentsAdapter;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.ForumCommentWrapper;
import com.jalvitec.app.common.models.ForumQuestion;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.NetworkResponseParser;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.Logs;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A forum question (argument "FORUM_QUESTION") with its comments, and a field to add one. A new
 * comment is also sent over the OpenTok session so that whoever has the question open sees it at
 * once; comments arriving that way for this question are added to the list.
 */
public class ForumCommentsFragment extends BaseFragment {
    ImageView ivProfile;
    TextView tvName;
    TextView tvQuestion;
    TextView tvTime;
    RecyclerView rvMessages;
    TextView tvNoRecords;
    NestedScrollView nestedScrollView;
    ImageView ivQuestion;

    private ForumQuestion forumQuestion;
    private ForumCommentsAdapter commentsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_comments, container, false);
        ButterKnife.bind(this, view);
        // The argument is required: with no arguments or no FORUM_QUESTION, the reads below throw
        // a NullPointerException.
        forumQuestion = (ForumQuestion) getArguments().getSerializable("FORUM_QUESTION");

        tvName.setText(forumQuestion.getFullName());
        tvQuestion.setText(forumQuestion.getQuestion());
        Date createdOn = GenericUtils.getDateFromString(forumQuestion.getCreatedOn());
        // Date and time of creation are joined with a single space, each in the format
        // GenericUtils chooses.
        tvTime.setText(GenericUtils.formatDate(createdOn) + " " + GenericUtils.formatTime(createdOn));
        Glide.with(this).load(forumQuestion.getProfilePicUrl()).apply(GenericUtils.getRequestOptions()).into(ivProfile);
        // With no image URL the image view is removed from the layout (GONE) rather than left
        // blank.
        if (GenericUtils.isStringEmpty(forumQuestion.getImageUrl())) {
            ivQuestion.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(GenericUtils.getImageUrl(forumQuestion.getImageUrl())).into(ivQuestion);
        }

        commentsAdapter = new ForumCommentsAdapter(getActivity(), tvNoRecords);
        rvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the list moves with the NestedScrollView, the view that
        // scrollToEnd scrolls.
        rvMessages.setNestedScrollingEnabled(false);
        rvMessages.setAdapter(commentsAdapter);

        EditText etComment = view.findViewById(R.id.et_comment);
        // The lambda keeps this EditText, so addComment reads and clears the same field.
        view.findViewById(R.id.btn_send).setOnClickListener(v -> addComment(etComment));

        loadComments();
        return view;
    }

    private void loadComments() {
        WebServicesHandler.instance.getForumComments(forumQuestion.getId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // A reply without CommentsList is passed to the parser as an empty array instead
                // of null.
                JSONArray comments = response.optJSONArray("CommentsList");
                commentsAdapter.setComments(NetworkResponseParser.getPublicForumComments(comments == null ? new JSONArray() : comments));
                scrollToEnd();
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    private void addComment(EditText etComment) {
        String comment = etComment.getText().toString();
        // Blank or whitespace-only text is refused, but the text sent is the untrimmed original.
        if (comment.trim().isEmpty()) {
            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, "Kindly write a comment to continue");
            return;
        }
        // Both callbacks dismiss the progress dialog first, before any alert shows.
        AlertUtils.showProgress(getActivity());
        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        WebServicesHandler.instance.addForumComment(forumQuestion.getId(), loginId, comment, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                JSONObject json = response.getJSONObject("ForumComment");
                ForumComment forumComment = new Gson().fromJson(json.toString(), ForumComment.class);
                // The returned picture path is prefixed with BASE_URL before the comment is listed
                // and broadcast, so both carry the full URL.
                forumComment.setProfilePicUrl(Constants.BASE_URL + forumComment.getProfilePicUrl());
                etComment.setText("");
                commentsAdapter.addComment(forumComment);
                scrollToEnd();
                // The broadcast comes last, after the local list already holds the comment. The
                // wrapper carries the question owner's login id, not the author's.
                OpenTokHandler.getInstance().sendCommentWrapper(new ForumCommentWrapper(forumComment, forumQuestion.getLoginId()));
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /** A comment sent by another user over the OpenTok session. */
    @Override
    public void onCommentReceived(ForumComment forumComment) {
        // Comments for other questions are ignored, as are comments that arrive before the
        // question is loaded or after the fragment has left its activity. getId must not be null
        // for the equals call.
        if (forumComment == null || forumQuestion == null || getActivity() == null
                || !forumQuestion.getId().equals(forumComment.getQuestionId())) {
            return;
        }
        // The adapter is touched only on the UI thread, and only once onCreateView has created it.
        getActivity().runOnUiThread(() -> {
            if (commentsAdapter != null) {
                commentsAdapter.addComment(forumComment);
                scrollToEnd();
            }
        });
    }

    private void scrollToEnd() {
        // Posting defers the scroll until after the pending layout, so it reaches the newly added
        // rows.
        if (nestedScrollView != null) nestedScrollView.post(() -> nestedScrollView.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    public String getName() {
        return "ForumCommentsFragment";
    }

    @Override
    public String getTitle() {
        return "Comments";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
