package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chat message together with its sender's name and picture, for showing a notification about
 * it. It extends ChatMessage so that its Gson JSON holds the message's own keys at the top level:
 * it is sent in the same OpenTok "msg" signal, and a receiver that reads the signal as a plain
 * ChatMessage still gets the message.
 */
public class ChatWrapper extends ChatMessage {

    @SerializedName("SenderName")
    @Expose
    private String senderName;
    @SerializedName("SenderProfilePicUrl")
    @Expose
    private String senderProfilePicUrl;

    /**
     * Gson uses this no-argument constructor when a signal is read back as a ChatWrapper.
     */
    public ChatWrapper() {
    }

    /**
     * Copies the message field by field through the setters. A field added to ChatMessage and not
     * copied here goes out unset in the signal.
     */
    public ChatWrapper(ChatMessage message, String senderName, String senderProfilePicUrl) {
        setId(message.getId());
        setChatId(message.getChatId());
        setLoginId(message.getLoginId());
        setReceiverLoginId(message.getReceiverLoginId());
        setMsg(message.getMsg());
        setCreatedOn(message.getCreatedOn());
        setImageUrl(message.getImageUrl());
        setFileType(message.getFileType());
        setImageURI(message.getImageURI());
        this.senderName = senderName;
        this.senderProfilePicUrl = senderProfilePicUrl;
    }

    /**
     * The wrapped message; the wrapper is itself that message.
     */
    public ChatMessage getChatMessage() {
        // Returns this object, not a copy, so a change made through it changes the wrapper.
        return this;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderProfilePicUrl() {
        return senderProfilePicUrl;
    }

    public void setSenderProfilePicUrl(String senderProfilePicUrl) {
        this.senderProfilePicUrl = senderProfilePicUrl;
    }
}
