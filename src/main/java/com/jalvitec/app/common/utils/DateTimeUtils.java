package com.jalvitec.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date conversions between the server's forms ("yyyy-MM-dd", "HH:mm:ss", UTC date-times) and the
 * ones shown on screen.
 */
public class DateTimeUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** A calendar's day in the server's date form, e.g. "2020-05-01". */
    public static String getFormattedDate(Calendar calendar) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /** A picked day (month 0-based, as Calendar uses it) in the server's date form. */
    public static String getFormattedDate(int dayOfMonth, int month, int year) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }

    /**
     * A server date ("2020-05-01" or "2020-05-01T10:00:00") as shown on screen, in the same form
     * as GenericUtils.formatDate; empty gives "" and unreadable text comes back unchanged.
     */
    public static String getFormattedDate(String serverDate) {
        return GenericUtils.getDateFromISOFormat(serverDate);
    }

    /**
     * A server time ("14:05:00" or "14:05") as shown on screen, e.g. "02:05 PM"; empty gives ""
     * and unreadable text comes back unchanged.
     */
    public static String getFormattedTime(String serverTime) {
        if (GenericUtils.isStringEmpty(serverTime)) return "";
        String[] patterns = {"HH:mm:ss", "HH:mm"};
        for (String pattern : patterns) {
            try {
                Date time = new SimpleDateFormat(pattern, Locale.US).parse(serverTime.trim());
                return GenericUtils.formatTime(time);
            } catch (ParseException ignored) {
            }
        }
        return serverTime;
    }

    /**
     * Turns a local date-time in the server format into the same moment written in UTC, e.g.
     * "2020-05-01T14:30:00" in UTC+1 gives "2020-05-01T13:30:00". Unreadable text comes back
     * unchanged.
     */
    public static String getDateStringInUTC(String localDate) {
        if (GenericUtils.isStringEmpty(localDate)) return localDate;
        try {
            Date date = new SimpleDateFormat(GenericUtils.SERVER_DATE_FORMAT, Locale.US).parse(localDate);
            SimpleDateFormat utc = new SimpleDateFormat(GenericUtils.SERVER_DATE_FORMAT, Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(date);
        } catch (ParseException e) {
            return localDate;
        }
    }

    /**
     * For a timestamp that was read as local time although the server wrote it in UTC: shifts it
     * by the device's offset so it shows the right local wall time.
     */
    public static Date getLocalDateFromUTC(long utcReadAsLocal) {
        return new Date(utcReadAsLocal + TimeZone.getDefault().getOffset(utcReadAsLocal));
    }

    /**
     * Calendar days from second to first, ignoring the time of day: positive when first is the
     * later day, e.g. tomorrow and now give 1.
     */
    public static int getDaysBetweenTwoDates(Date first, Date second) {
        long firstDay = startOfDay(first).getTimeInMillis();
        long secondDay = startOfDay(second).getTimeInMillis();
        // Rounding absorbs the hour gained or lost across a daylight-saving change.
        return (int) Math.round((firstDay - secondDay) / (double) DAY_MILLIS);
    }

    /** Completed years of age today for a date of birth. */
    public static int getAgeFromDOB(Date dob) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(dob);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
