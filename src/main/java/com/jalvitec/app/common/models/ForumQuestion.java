package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A forum question as the server lists it under "QuestionInfoList" (parsed with Gson). Serializable
 * so it can be handed to the comments screen in a Bundle.
 */
public class ForumQuestion implements Serializable {

    /**
     * Every field is a String or a primitive, so the whole object can be serialized into a Bundle.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    /** Login id of the user who asked. */
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /** The asker's picture; relative on arrival, made absolute by NetworkResponseParser. */
    @SerializedName("ProfilePicUrl")
    @Expose
    private String profilePicUrl;
    @SerializedName("Question")
    @Expose
    private String question;
    /** Server path of an attached image, or empty. */
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /**
     * Primitive fields: a missing IsAnonymous or IsPublic reads as false, and a missing
     * CommentsCount as 0, never null.
     */
    @SerializedName("IsAnonymous")
    @Expose
    private boolean isAnonymous;
    @SerializedName("IsPublic")
    @Expose
    private boolean isPublic;
    /** Server date-time, "yyyy-MM-dd'T'HH:mm:ss". */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("CommentsCount")
    @Expose
    private int commentsCount;

    public String getId() {
        return id;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    /**
     * The only setter, used so the picture path can be made absolute after parsing. The other
     * fields have no setter.
     */
    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * The question text, or "" when the server sent none.
     */
    public String getQuestion() {
        // Null becomes "" so callers can show or measure the text without a null check.
        return question == null ? "" : question;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public int getCommentsCount() {
        return commentsCount;
    }
}
