package com.jalvitec.app.common.listeners;

import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatWrapper;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.LiveNotifications;

/**
 * Receives what arrives over the OpenTok chat session: chat messages, forum comments and live
 * notifications. OpenTokHandler calls it only for items meant for the current user.
 */
public interface OnChatMessageReceivedListener {

    /**
     * There are two overloads, and Java picks one by the argument's static type, so passing a bare
     * null needs a cast.
     */
    void onMessageReceived(ChatWrapper chatWrapper);

    void onMessageReceived(ChatMessage chatMessage);

    void onCommentReceived(ForumComment forumComment);

    void onNotificationReceived(LiveNotifications liveNotifications);
}
