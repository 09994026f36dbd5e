package com.jalvitec.app.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Intents that hand the user over to other apps.
 */
public class IntentUtils {

    /**
     * Opens a link in whatever app handles it, usually the browser. A link without a scheme,
     * e.g. "facebook.com/someone", is opened as "http://facebook.com/someone". Empty links do
     * nothing; when no app can open the link a toast says so.
     */
    public static void openUrl(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) return;
        String link = url.trim();
        // Without a scheme the Uri has no "http", so ACTION_VIEW matches no browser. Any text
        // containing "://" is kept as it is.
        if (!link.contains("://")) link = "http://" + link;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Starting an activity from a context that is not an Activity (application, service)
        // throws unless the intent asks for a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
