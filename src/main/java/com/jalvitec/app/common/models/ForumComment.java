package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment on a forum question. The server lists comments with these keys (parsed with Gson by
 * NetworkResponseParser), and a new comment is announced to the other users as the Gson JSON of
 * this class in an OpenTok "comment" signal.
 */
public class ForumComment {

    /**
     * Ids are strings, so a numeric Id in the JSON is read as its digits, for example 42 as "42".
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("QuestionId")
    @Expose
    private String questionId;
    /** Login id of the commenter. */
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /** The commenter's picture; relative on arrival from the server, made absolute by NetworkResponseParser. */
    @SerializedName("ProfilePicUrl")
    @Expose
    private String profilePicUrl;
    @SerializedName("Comment")
    @Expose
    private String comment;
    /** Server path of an attached file, or empty. */
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /** "image" for a picture, otherwise the kind of document. */
    @SerializedName("FileType")
    @Expose
    private String fileType;
    /** Server date-time, "yyyy-MM-dd'T'HH:mm:ss". */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    /**
     * Gson uses this no-argument constructor when reading the server's list or a "comment" signal.
     */
    public ForumComment() {
    }

    /**
     * For a comment being posted, id, imageUrl, fileType and createdOn stay null until set. Gson
     * by default leaves null fields out of the JSON it writes.
     */
    public ForumComment(String questionId, String loginId, String fullName, String profilePicUrl, String comment) {
        this.questionId = questionId;
        this.loginId = loginId;
        this.fullName = fullName;
        this.profilePicUrl = profilePicUrl;
        this.comment = comment;
    }

    public String getId() {
        return id;
    }

    /**
     * ForumCommentWrapper copies every field through these setters. A new field needs a setter and
     * a line in that constructor too.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
