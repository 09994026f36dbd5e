/*
 * Reacts to the system broadcast sent when a DownloadManager download finishes, tells the user the
 * outcome with a toast and records where the file was saved. It takes the download id from the
 * intent and first checks a TinyDB flag stored as "isDownload <id>"; when that flag is set, only a
 * fixed message is shown. Otherwise it looks up a stored "chatId|path" string for the id, trying
 * the chat record before the forum-comment record. It then checks that the path exists and saves
 * the path for that chat id through the helper that matches the record it found.
 */
package com.jalvitec.app.common.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.regex.Pattern;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                // A missing extra gives -1, so the lookups below run with key "isDownload -1" and
                // id -1.
                long fileDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                TinyDB tinyDB = new TinyDB(context);
                // The key is built with a space, so download id 42 is looked up as "isDownload
                // 42".
                if (tinyDB.getBoolean("isDownload " + fileDownloadId)) {
                    Toast.makeText(context, "Download Complete. File saved in /MHI/images", Toast.LENGTH_LONG).show();
                } else {
                    String fileDataString = SharedPrefsHelper.getChatFileFromDownloadId(context, fileDownloadId);
                    String forumCommentDataString = SharedPrefsHelper.getForumCommentFileFromDownloadId(context, fileDownloadId);
                    // Starts empty so that, when neither lookup finds a record, the length check
                    // below skips all further work.
                    String[] dataList = {};
                    if (fileDataString != null) {
                        // split takes a regular expression, and a bare "|" would match the empty
                        // string between every character; quoting it turns "abc|/sdcard/x.pdf"
                        // into ["abc", "/sdcard/x.pdf"].
                        dataList = fileDataString.split(Pattern.quote("|"));
                    } else if (forumCommentDataString != null) {
                        dataList = forumCommentDataString.split(Pattern.quote("|"));
                    }
                    // At least two parts are needed; any parts after the second are ignored.
                    if (dataList.length > 1) {
                        String chatId = dataList[0];
                        String downloadedFilePath = dataList[1];

                        // Only the toast depends on this check; the path is saved below whether or
                        // not the file exists.
                        if (FileUtils.checkFileExists(downloadedFilePath)) {
                            Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Download Unsuccessful", Toast.LENGTH_SHORT).show();
                        }
                        // The branch here matches the split above, so the chat record wins
                        // whenever both lookups returned a value.
                        if (fileDataString != null) {
                            SharedPrefsHelper.saveFileLocalAddress(context, chatId, downloadedFilePath);
                        } else {
                            SharedPrefsHelper.saveForumCommentFileLocalAddress(context, chatId, downloadedFilePath);
                        }
                    }
                }
        }
    }
}
