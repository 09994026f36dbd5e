package com.jalvitec.app.common.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Posts the app's system notifications: incoming and missed calls, chat messages and general
 * notifications, each kind on its own channel. Tapping one opens the given Intent, or the app's
 * launcher screen when the Intent names no screen.
 */
public class NotificationUtils {

    /**
     * A channel is created once per id and then keeps its importance and sound. Renaming an id
     * creates a new channel and leaves the old one in place.
     */
    public static final String CHANNEL_CALLS = "calls";
    public static final String CHANNEL_MESSAGES = "messages";
    public static final String CHANNEL_GENERAL = "general";

    /**
     * Posting again under the same id replaces the earlier notification of that kind. The id is
     * also the PendingIntent request code.
     */
    public static final int NOTIFICATION_ID_CALL = 1222;
    public static final int NOTIFICATION_ID_MESSAGE = 1223;
    public static final int NOTIFICATION_ID_GENERAL = 1224;

    /** Extras added to the Intent opened from a notification. */
    public static final String EXTRA_NOTIFICATION_TYPE = "notification_type";
    public static final String EXTRA_NOTIFICATION_DATA = "notification_data";
    public static final String EXTRA_FILE_IMAGE = "file_image";
    public static final String EXTRA_SENDER_IMAGE = "sender_image";
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_CHAT_ID = "chat_id";

    private final Context context;

    /**
     * A null context (e.g. a fragment's activity after it was detached) means the application's.
     */
    public NotificationUtils(Context context) {
        Context base = context != null ? context : ApplicationManager.getContext();
        // Holds the application context, so a stored instance does not keep an activity alive.
        this.context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
    }

    /**
     * True unless one of this app's processes is in the foreground with the app's package among
     * its packages.
     */
    public static boolean isAppIsInBackground(Context context) {
        // Reports "in background" whenever the manager or the process list is unavailable.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (context.getPackageName().equals(pkg)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * An incoming or missed call, with high priority and the ringtone sound.
     */
    public void showNotificationMessageForCall(String title, String message, String timeStamp, Intent intent) {
        // The builder's sound and priority only take effect below Android O. From O on, the sound
        // set on the channel in createChannel applies.
        NotificationCompat.Builder builder = builder(NOTIFICATION_ID_CALL, CHANNEL_CALLS, "Calls", title, message, timeStamp, intent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        post(NOTIFICATION_ID_CALL, builder);
    }

    /**
     * A chat message or another user-to-user message.
     */
    public void showNotificationMessageForMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessageForMessage(title, message, timeStamp, intent, null, null, null);
    }

    /**
     * A message from a push: notificationDataJson is the push's "generic" payload and fileImage /
     * senderImage the addresses of an attached picture and of the sender's picture; each one that
     * is given is added to the Intent opened from the notification.
     */
    public void showNotificationMessageForMessage(String title, String message, String timeStamp, Intent intent,
                                                  String notificationDataJson, String fileImage, String senderImage) {
        // Extras go on a copy, so the caller's Intent is left unchanged.
        Intent target = intent != null ? new Intent(intent) : new Intent();
        putIfPresent(target, EXTRA_NOTIFICATION_DATA, notificationDataJson);
        putIfPresent(target, EXTRA_FILE_IMAGE, fileImage);
        putIfPresent(target, EXTRA_SENDER_IMAGE, senderImage);
        // A message with only an attachment would otherwise show an empty text line.
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(fileImage)) {
            message = "Sent you a file";
        }
        NotificationCompat.Builder builder = builder(NOTIFICATION_ID_MESSAGE, CHANNEL_MESSAGES, "Messages", title, message, timeStamp, target)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        post(NOTIFICATION_ID_MESSAGE, builder);
    }

    /**
     * A chat message received over the chat session: titled with the sender's name, showing the
     * message text (or a note that a file was sent). Each chat has its own notification, replaced
     * by the chat's next message.
     */
    public void showNotificationMessageForMessage(ChatWrapper chatWrapper, String timeStamp, Intent intent) {
        if (chatWrapper == null) {
            return;
        }
        // getChatMessage() is used without a null check, so a wrapper must always carry a message.
        ChatMessage chatMessage = chatWrapper.getChatMessage();
        String title = TextUtils.isEmpty(chatWrapper.getSenderName()) ? "You have a Message" : chatWrapper.getSenderName();
        String message = chatMessage.getMsg();
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(chatMessage.getImageUrl())) {
            message = "image".equals(chatMessage.getFileType()) ? "Sent you an image" : "Sent you a file";
        }
        Intent target = intent != null ? new Intent(intent) : new Intent();
        putIfPresent(target, EXTRA_CHAT_ID, chatMessage.getChatId());
        // Each chat gets its own notification and PendingIntent through its id's hash code. Chats
        // whose ids share a hash code share one notification.
        int id = chatMessage.getChatId() != null ? chatMessage.getChatId().hashCode() : NOTIFICATION_ID_MESSAGE;
        NotificationCompat.Builder builder = builder(id, CHANNEL_MESSAGES, "Messages", title, message, timeStamp, target)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        post(id, builder);
    }

    /**
     * A general notification (appointments, forum, referrals ...). notificationType and imageUrl,
     * when given, are added to the Intent opened from it. The notification is posted through the
     * context given to the constructor; the context argument is there for the callers' form.
     */
    public void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent,
                                        String notificationType, String imageUrl) {
        Intent target = intent != null ? new Intent(intent) : new Intent();
        putIfPresent(target, EXTRA_NOTIFICATION_TYPE, notificationType);
        putIfPresent(target, EXTRA_IMAGE_URL, imageUrl);
        NotificationCompat.Builder builder = builder(NOTIFICATION_ID_GENERAL, CHANNEL_GENERAL, "Notifications", title, message, timeStamp, target)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        post(NOTIFICATION_ID_GENERAL, builder);
    }

    /**
     * id is passed as the PendingIntent request code, so each notification id keeps its own
     * pending intent.
     */
    private NotificationCompat.Builder builder(int id, String channelId, String channelName, String title, String message,
                                               String timeStamp, Intent intent) {
        createChannel(channelId, channelName);
        // An empty title falls back to the app name. BigTextStyle lets long text expand instead of
        // being cut to one line.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_icon1)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title.trim())
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent(intent, id));
    }

    private void createChannel(String channelId, String channelName) {
        // Notification channels exist only from Android O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only created when missing, so the user's later changes to a channel's settings are never
        // overwritten.
        if (manager != null && manager.getNotificationChannel(channelId) == null) {
            // Calls and messages use high importance, which allows heads-up display. General
            // notifications use default importance.
            int importance = CHANNEL_GENERAL.equals(channelId)
                    ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (CHANNEL_CALLS.equals(channelId)) {
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            }
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Opens the given Intent; one that names no screen is pointed at the app's launcher screen,
     * keeping its extras.
     */
    private PendingIntent pendingIntent(Intent intent, int requestCode) {
        Intent target = intent != null ? new Intent(intent) : new Intent();
        // An Intent with neither a component nor an action resolves to no activity. Pointing it at
        // the launcher activity keeps the extras added by the callers.
        if (target.getComponent() == null && target.getAction() == null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                target.setComponent(launch.getComponent());
            } else {
                // With no launcher activity, the intent is at least limited to this app's package.
                target.setPackage(context.getPackageName());
            }
        }
        // NEW_TASK is needed because the activity starts from outside an activity. CLEAR_TOP
        // brings an existing instance forward and drops the screens above it.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Intents that differ only in extras match the same PendingIntent. Without UPDATE_CURRENT,
        // a replaced notification would reopen with the previous extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23. From Android 12 a PendingIntent must be marked
        // mutable or immutable, or creating it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, target, flags);
    }

    private void post(int id, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // notify with an id already showing replaces that notification instead of adding
            // another.
            manager.notify(id, builder.build());
        }
    }

    private static void putIfPresent(Intent intent, String key, String value) {
        // Null or empty values are left out, so receivers find no extra instead of an empty
        // string.
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    /**
     * The time a caller passed as text: a server date-time or the form of Date.toString(); any
     * other text (callers also pass just a month name) means now.
     */
    private static long getTimeMilliSec(String timeStamp) {
        if (!TextUtils.isEmpty(timeStamp)) {
            // Formats are tried in order and the first that parses wins. parse accepts a matching
            // prefix, so text after the seconds (fractions, a zone) is ignored. The first two
            // formats read the time in the device's time zone.
            String[] formats = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "EEE MMM dd HH:mm:ss zzz yyyy"};
            for (String format : formats) {
                try {
                    // Locale.US keeps English day and month names parsing on any device language.
                    // A new formatter per call is used because SimpleDateFormat is not
                    // thread-safe.
                    return new SimpleDateFormat(format, Locale.US).parse(timeStamp).getTime();
                } catch (ParseException ignored) {
                    // try the next format
                }
            }
        }
        return System.currentTimeMillis();
    }
}
