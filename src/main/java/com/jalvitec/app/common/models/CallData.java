package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A call the current user starts from a doctors or patients list: whom it goes to, the caller's
 * name and the OpenTok session and token for it. It is sent as the Gson JSON of this class in a
 * "begincall" signal, which the receiver reads as a CallSignal, so the keys it shares with
 * CallSignal are named the same and the caller's own login id and profile id are filled in from
 * the current user.
 */
public class CallData {

    @SerializedName("ReceiverLoginId")
    @Expose
    private String receiverLoginId;
    /** The caller's name. */
    @SerializedName("Message")
    @Expose
    private String callerName;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("TokenId")
    @Expose
    private String token;
    /** Profile (user) id of the user called. */
    @SerializedName("ReceiverProfileId")
    @Expose
    private String receiverId;
    /**
     * The key names match CallSignal's, so the receiver can parse this JSON as one; renaming a key
     * on either side breaks incoming calls.
     */
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("ProfileId")
    @Expose
    private String profileId;
    /** "audio" or "video"; a call from these lists is a video call unless set otherwise. */
    @SerializedName("CallType")
    @Expose
    private String callType = "video";

    /**
     * The caller's ids are taken from the cached user at construction time.
     */
    public CallData(String receiverLoginId, String callerName, String sessionId, String token, String receiverId) {
        this.receiverLoginId = receiverLoginId;
        this.callerName = callerName;
        this.sessionId = sessionId;
        this.token = token;
        this.receiverId = receiverId;
        User me = CacheManager.getInstance().getCurrentUser();
        // With no user logged in, the ids stay null, and a default Gson leaves null fields out of
        // the JSON.
        if (me != null) {
            this.loginId = me.getLoginId();
            this.profileId = me.getUserId();
        }
    }

    public String getReceiverLoginId() {
        return receiverLoginId;
    }

    public String getCallerName() {
        return callerName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getCallType() {
        return callType;
    }

    /**
     * Set this to "audio" before sending for a voice call; the default is "video".
     */
    public void setCallType(String callType) {
        this.callType = callType;
    }
}
