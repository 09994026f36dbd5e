package com.jalvitec.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.features.ImagePicker;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.mrapp.android.bottomsheet.BottomSheet;

/**
 * Shared helpers for dates, images, validation and app-level actions.
 */
public class GenericUtils {

    /** The server's date-time format, e.g. "2020-05-01T14:30:00". */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /** Date-only form the server uses for plain dates, e.g. "2020-05-01". */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /** How dates are shown in the text fields, e.g. "01 May 2020". */
    private static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";
    /** How times are shown in the text fields, e.g. "02:30 PM". */
    private static final String DISPLAY_TIME_FORMAT = "hh:mm a";

    /** Result of compareStringDates: where the first date lies relative to the second. */
    public enum dateCompareType {
        BEFORE, EQUAL, AFTER
    }

    /** Parses a server date; an empty or unparseable value gives the current time. */
    public static Date getDateFromString(String date) {
        try {
            return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** Relative paths from the server are prefixed with the resource base URL. */
    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return Constants.BASE_URL + path;
    }

    /** Java-serializes an object so it fits in an Intent extra as bytes. */
    public static byte[] getByteArrayFromCustomObject(Object object) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Leaves the app by going to the home screen and finishing the task's activities. */
    public static void exitApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    // region dates shown in the UI

    /** The text a date field shows, e.g. "01 May 2020"; null gives "". */
    public static String formatDate(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Reads a date field's text back. Text written by formatDate is the normal case; plain
     * "yyyy-MM-dd" and server date-times are accepted too. Anything else gives the current time,
     * so a date picker can still open on it.
     */
    public static Date unFormatDate(String date) {
        Date parsed = parse(date, DISPLAY_DATE_FORMAT);
        if (parsed == null) parsed = parse(date, SERVER_DATE_FORMAT);
        if (parsed == null) parsed = parse(date, DATE_FORMAT);
        return parsed == null ? new Date() : parsed;
    }

    /** The text a time field shows, e.g. "02:30 PM"; null gives "". */
    public static String formatTime(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(DISPLAY_TIME_FORMAT, Locale.US).format(date);
    }

    /**
     * Reads a time field's text back. The result carries only hour and minute (on 1 January
     * 1970); callers copy the day on themselves. Unreadable text gives the current time.
     */
    public static Date unFormatTime(String time) {
        Date parsed = parse(time, DISPLAY_TIME_FORMAT);
        return parsed == null ? new Date() : parsed;
    }

    /** Server date as shown on the invoice, e.g. "2020-05-01T00:00:00" gives "01 May 2020". */
    public static String getDateInCustomFormat(String serverDate) {
        return serverDateToDisplay(serverDate);
    }

    /** An ISO date such as a date of birth, shown as e.g. "01 May 2020". */
    public static String getDateFromISOFormat(String isoDate) {
        return serverDateToDisplay(isoDate);
    }

    /** Unreadable input is shown as it came, and null as "". */
    private static String serverDateToDisplay(String serverDate) {
        if (isStringEmpty(serverDate)) return "";
        Date date = parse(serverDate, SERVER_DATE_FORMAT);
        if (date == null) date = parse(serverDate, DATE_FORMAT);
        return date == null ? serverDate : formatDate(date);
    }

    /**
     * Call duration from a seconds counter: "mm:ss", or "hh:mm:ss" once an hour has passed,
     * e.g. 75 gives "01:15" and 3725 gives "01:02:05".
     */
    public static String getTimeInStringFormat(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // endregion

    // region dates sent to or read from the server

    /** A date in the server's date-time format, e.g. "2020-05-01T14:30:00"; null gives "". */
    public static String getTimeDateString(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).format(date);
    }

    /** A date in the server's date-only format, e.g. "2020-05-01"; null gives "". */
    public static String getDateString(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /** Today in the server's date-only format, e.g. "2020-05-01". */
    public static String getCurrentDateInString() {
        return getDateString(new Date());
    }

    /**
     * Epoch milliseconds of a server date-time read as device-local time; an empty or
     * unparseable value gives 0.
     */
    public static long getTimeDateInLong(String serverDate) {
        Date date = parse(serverDate, SERVER_DATE_FORMAT);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Epoch milliseconds of a server date-time that is in UTC; an empty or unparseable value
     * gives 0.
     */
    public static long getLocalTimeFromUTC(String utcDate) {
        if (isStringEmpty(utcDate)) return 0;
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utcDate).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A server date-time, or a plain "yyyy-MM-dd" date, as a Date. Unreadable input gives the
     * current time.
     */
    public static Date getDateTimeFromString(String serverDate) {
        Date date = parse(serverDate, SERVER_DATE_FORMAT);
        if (date == null) date = parse(serverDate, DATE_FORMAT);
        return date == null ? new Date() : date;
    }

    /** A picked time in the server's time form "HH:mm:ss", e.g. 14, 5, 0 gives "14:05:00". */
    public static String getFormattedTimeForServer(int hourOfDay, int minute, int second) {
        return String.format(Locale.US, "%02d:%02d:%02d", hourOfDay, minute, second);
    }

    // endregion

    // region date arithmetic

    /**
     * Compares two "yyyy-MM-dd" dates (anything after the date part is ignored); AFTER means the
     * first is later than the second.
     *
     * @throws ParseException when either date is empty or not in that form
     */
    public static dateCompareType compareStringDates(String first, String second) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        if (first == null || second == null) throw new ParseException("Missing date", 0);
        Date firstDate = format.parse(first);
        Date secondDate = format.parse(second);
        int order = firstDate.compareTo(secondDate);
        if (order > 0) return dateCompareType.AFTER;
        if (order < 0) return dateCompareType.BEFORE;
        return dateCompareType.EQUAL;
    }

    /** Whether the picked day (month 0-based, as Calendar uses it) is today. */
    public static boolean isItToday(int year, int month, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == year
                && today.get(Calendar.MONTH) == month
                && today.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
    }

    /** The same moment moved by whole calendar months; negative values go back. */
    public static Date getDateWithMonthDiff(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /** Milliseconds from start to end, negative when end comes first; a null date gives 0. */
    public static long getTimeDifferenceInMillis(Date start, Date end) {
        if (start == null || end == null) return 0;
        return end.getTime() - start.getTime();
    }

    /**
     * False only when both dates are set and the end is before the start. A missing date passes,
     * so the first of the two picks is never rejected.
     */
    public static boolean validateStartAndEndDateOrder(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) return true;
        return !endDate.before(startDate);
    }

    /** Null when the text is not in the given form. */
    private static Date parse(String text, String pattern) {
        if (isStringEmpty(text)) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    // endregion

    // region validation and text

    /** Null, "" and whitespace-only text count as empty. */
    public static boolean isStringEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return !isStringEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * The password policy: at least 8 characters with at least one upper-case letter, one
     * lower-case letter and one digit.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 8) return false;
        boolean upper = false, lower = false, digit = false;
        for (char c : password.toCharArray()) {
            if (Character.isUpperCase(c)) upper = true;
            else if (Character.isLowerCase(c)) lower = true;
            else if (Character.isDigit(c)) digit = true;
        }
        return upper && lower && digit;
    }

    /** Whether a name field has any digit in it. */
    public static boolean containsNumbers(EditText editText) {
        String text = editText.getText().toString();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) return true;
        }
        return false;
    }

    /**
     * Undoes TextUtils.htmlEncode, so "&lt;b&gt;" becomes "<b>" again. "&amp;" goes last, so
     * an encoded "&amp;lt;" comes back as the text "&lt;".
     */
    public static String decodeToHtml(String encoded) {
        if (encoded == null) return "";
        return encoded.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|[?&]v=|/embed/|/v/|/shorts/)([A-Za-z0-9_-]{11})");

    /**
     * The 11-character video id from a YouTube link, e.g. "https://youtu.be/dQw4w9WgXcQ" or
     * "https://www.youtube.com/watch?v=dQw4w9WgXcQ". Anything else is taken to be an id already
     * and returned trimmed.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null) return "";
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : url.trim();
    }

    /**
     * Position of a stored value among a string-array resource's items (case and surrounding
     * spaces ignored), for selecting it in a spinner; 0 when it is missing.
     */
    public static int getValueFromListByCode(int arrayResId, String value) {
        if (value == null) return 0;
        String[] items = ApplicationManager.getContext().getResources().getStringArray(arrayResId);
        for (int i = 0; i < items.length; i++) {
            if (items[i].trim().equalsIgnoreCase(value.trim())) return i;
        }
        return 0;
    }

    // endregion

    // region views and actions

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Glide options for profile pictures: the placeholder shows while loading and on failure. */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.ic_profile_placeholder)
                .error(R.drawable.ic_profile_placeholder);
    }

    /** Opens a file or page in a browser; a path relative to the server is made absolute first. */
    public static void openWebUrl(Context context, String url) {
        if (isStringEmpty(url)) return;
        IntentUtils.openUrl(context, getImageUrl(url.trim()));
    }

    /**
     * Lets the user take a photo or pick one from the gallery with the image picker. The picked
     * image comes back to the activity's onActivityResult, where ImagePicker.shouldHandle
     * recognises it.
     */
    public static void showImageSourceSelectorDialog(final Activity activity) {
        if (activity == null) return;
        new AlertDialog.Builder(activity)
                .setTitle("Select image")
                .setItems(new CharSequence[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        ImagePicker.cameraOnly().start(activity);
                    } else {
                        ImagePicker.create(activity).single().start();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Adds one row to a bottom sheet; rows keep the order they are added in. The title's string
     * resource id doubles as the item id. The icon argument is not shown; the rows are text only.
     */
    public static void addItemToBottomSheetDialog(BottomSheet.Builder builder, int titleResId, int iconResId) {
        builder.addItem(titleResId, ApplicationManager.getContext().getString(titleResId));
    }

    // endregion
}
