package com.jalvitec.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Bookkeeping for files downloaded from chats and forum comments, kept in the "downloads"
 * preferences. A pending download is recorded under its DownloadManager id as "id|path" (the chat
 * or comment id, then the local file path); once it finishes, the file's local path is kept under
 * the chat or comment id.
 */
public class SharedPrefsHelper {

    /**
     * All records live in this one file. Renaming it loses every stored path and pending download.
     */
    private static final String PREFERENCES = "downloads";
    /**
     * The prefixes keep download-id keys and chat/comment-id keys apart within the same file. A
     * download id is looked up under both prefixes to learn which kind it was.
     */
    private static final String CHAT_DOWNLOAD = "chatDownload_";
    private static final String FORUM_COMMENT_DOWNLOAD = "forumCommentDownload_";
    private static final String CHAT_FILE = "chatFile_";
    private static final String FORUM_COMMENT_FILE = "forumCommentFile_";

    private static SharedPreferences preferences(Context context) {
        // Any context works. Going through the application context keeps no activity referenced.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The "chatId|path" record of a chat file download, or null when the id is not a chat download. */
    public static String getChatFileFromDownloadId(Context context, long downloadId) {
        return preferences(context).getString(CHAT_DOWNLOAD + downloadId, null);
    }

    /** The "commentId|path" record of a forum comment file download, or null when there is none. */
    public static String getForumCommentFileFromDownloadId(Context context, long downloadId) {
        return preferences(context).getString(FORUM_COMMENT_DOWNLOAD + downloadId, null);
    }

    /** Remembers where a chat message's file was saved on the device. */
    public static void saveFileLocalAddress(Context context, String chatId, String localPath) {
        // apply updates memory at once and writes to disk in the background, so a later read in
        // this process sees the new path. A null localPath removes the key, and a null chatId is
        // stored under "chatFile_null".
        preferences(context).edit().putString(CHAT_FILE + chatId, localPath).apply();
    }

    /** Remembers where a forum comment's file was saved on the device. */
    public static void saveForumCommentFileLocalAddress(Context context, String commentId, String localPath) {
        // The same rules hold as for chat files: a null path removes the entry, and a later save
        // for the same comment id overwrites the earlier path.
        preferences(context).edit().putString(FORUM_COMMENT_FILE + commentId, localPath).apply();
    }
}
