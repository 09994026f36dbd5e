package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One chat message. It travels between the two users as the Gson JSON of this class in an OpenTok
 * "msg" signal, and a chat's history from the server uses the same keys.
 */
public class ChatMessage {

    /** The server's date-time format, e.g. "2020-05-01T14:30:00". */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("ChatId")
    @Expose
    private String chatId;
    /** Login id of the sender. */
    @SerializedName("LoginId")
    @Expose
    private String loginId;
    @SerializedName("ReceiverLoginId")
    @Expose
    private String receiverLoginId;
    @SerializedName("Message")
    @Expose
    private String msg;
    /** Server date-time, "yyyy-MM-dd'T'HH:mm:ss". */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    /** Server path of an attached file, relative to Constants.BASE_URL. */
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /** "image" for a picture, otherwise the kind of document. */
    @SerializedName("FileType")
    @Expose
    private String fileType;
    /**
     * Local address of a file the sender just picked; shown until the upload finishes. Transient,
     * so it never leaves this device.
     */
    private transient String imageURI;

    /**
     * Gson uses this when reading a signal or a history entry; every field starts null.
     */
    public ChatMessage() {
    }

    /**
     * id, imageUrl and fileType stay null here and are filled later through setters.
     */
    public ChatMessage(String chatId, String loginId, String receiverLoginId, String msg) {
        this.chatId = chatId;
        this.loginId = loginId;
        this.receiverLoginId = receiverLoginId;
        this.msg = msg;
        // createdOn comes from the device clock and time zone in the server format, so it can
        // differ from the server's own timestamp.
        this.createdOn = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * True when the message is addressed to the user with this login id.
     */
    public boolean isReceiver(String loginId) {
        // A null receiver id never matches, even when loginId is null.
        return receiverLoginId != null && receiverLoginId.equals(loginId);
    }

    /**
     * True when the current user wrote the message.
     */
    public boolean showAsSent() {
        // The cached user is read on every call, so the answer follows logins and logouts; with no
        // user it is false.
        User user = CacheManager.getInstance().getCurrentUser();
        return user != null && loginId != null && loginId.equals(user.getLoginId());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getReceiverLoginId() {
        return receiverLoginId;
    }

    public void setReceiverLoginId(String receiverLoginId) {
        this.receiverLoginId = receiverLoginId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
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

    public String getImageURI() {
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }
}
