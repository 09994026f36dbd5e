package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A forum comment together with the login id of the user who asked the question, so that user can
 * be told about it. It extends ForumComment so that its Gson JSON holds the comment's own keys at
 * the top level: it is sent in the same OpenTok "comment" signal, and a receiver that reads the
 * signal as a plain ForumComment still gets the comment.
 */
public class ForumCommentWrapper extends ForumComment {

    @SerializedName("QuestionLoginId")
    @Expose
    private String questionLoginId;

    /**
     * Gson uses this constructor to read a "comment" signal back as a wrapper.
     */
    public ForumCommentWrapper() {
    }

    /**
     * Copies all nine ForumComment fields through the setters. A field added to ForumComment must
     * be added here too, or the signal carries it as null.
     */
    public ForumCommentWrapper(ForumComment comment, String questionLoginId) {
        setId(comment.getId());
        setQuestionId(comment.getQuestionId());
        setLoginId(comment.getLoginId());
        setFullName(comment.getFullName());
        setProfilePicUrl(comment.getProfilePicUrl());
        setComment(comment.getComment());
        setImageUrl(comment.getImageUrl());
        setFileType(comment.getFileType());
        setCreatedOn(comment.getCreatedOn());
        this.questionLoginId = questionLoginId;
    }

    /**
     * The wrapped comment; the wrapper is itself that comment.
     */
    public ForumComment getForumComment() {
        // Returns this object, not a copy.
        return this;
    }

    public String getQuestionLoginId() {
        return questionLoginId;
    }
}
