package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A call signal between two users, sent as the Gson JSON of this class over the OpenTok chat
 * session ("begincall", "acceptcall", "cancelcall", "endcall", "call_missed"). loginId/profileId
 * are the sender's, the "reciever" ones the other user's; msg carries the sender's name.
 */
public class CallSignal {

    /**
     * The JSON key, not the field's spelling, must match CallData's "ReceiverLoginId".
     */
    @SerializedName("ReceiverLoginId")
    @Expose
    private String recieverLoginId;
    @SerializedName("ReceiverProfileId")
    @Expose
    private String receiverProfileId;
    @SerializedName("Message")
    @Expose
    private String msg;
    /** "audio" or "video". */
    @SerializedName("CallType")
    @Expose
    private String callType;
    /** Answer to a call: "yes" or "no" (OpenTokHandler.CALL_ACCEPTED_YES/NO), else empty. */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("ChatId")
    @Expose
    private String chatId;
    /**
     * These are the sender's ids, paired with the receiver ids above.
     */
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("ProfileId")
    @Expose
    private String profileId;
    /** OpenTok connection the signal came from, set on arrival. */
    @SerializedName("ConnectionId")
    @Expose
    private String connectionId;

    /**
     * Gson uses this when reading an incoming signal, and keys absent from the JSON stay null.
     */
    public CallSignal() {
    }

    /**
     * The receiver's ids come first and the sender's last; swapping them addresses the signal back
     * to its sender.
     */
    public CallSignal(String recieverLoginId, String receiverProfileId, String msg, String callType,
                      String status, String chatId, String loginId, String profileId) {
        this.recieverLoginId = recieverLoginId;
        this.receiverProfileId = receiverProfileId;
        this.msg = msg;
        this.callType = callType;
        this.status = status;
        this.chatId = chatId;
        this.loginId = loginId;
        this.profileId = profileId;
    }

    public String getRecieverLoginId() {
        return recieverLoginId;
    }

    public void setRecieverLoginId(String recieverLoginId) {
        this.recieverLoginId = recieverLoginId;
    }

    public String getReceiverProfileId() {
        return receiverProfileId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCallType() {
        return callType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChatId() {
        return chatId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }
}
