/*
 * Time helpers built on one pattern pair, formatTime and parseTime, in the device time zone; the
 * two pickers share showPicker and report through ViewChangeListener with code 100.
 */
package com.renratia.ygw.tools;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers: the clock, times as text and back, a file name from the time, the goods' expiry
 * check, and the date and month pickers of the search bars.
 */
public class TimeUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long time, String pattern) {
        // SimpleDateFormat keeps parse state in the instance, so each call makes its own.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static long parseTime(String time, String pattern) throws ParseException {
        // Throws ParseException when the start of the text does not match the pattern; trailing
        // text is ignored.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
    }

    /**
     * The current time to the millisecond, e.g. "20240105093012345".
     */
    public static String generateFileName() {
        return formatTime(now(), "yyyyMMddHHmmssSSS");
    }

    /**
     * Whether a date ("yyyy-MM-dd", anything after it ignored) has passed. An empty or unreadable
     * date is not expired.
     */
    public static boolean isExpired(String date) {
        try {
            // The date reads as midnight at its start, so a date counts as passed from
            // 00:00:00.001 of that same day, not from the day after.
            return parseTime(date, "yyyy-MM-dd") < now();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens a date picker on today; the picked day goes to listener as onViewChange(100, time in
     * ms, "yyyy-MM-dd").
     */
    public static void pickDate(Context context, ViewChangeListener listener) {
        showPicker(context, "yyyy-MM-dd", listener);
    }

    /**
     * Opens a date picker on today; the picked month goes to listener as onViewChange(100, time in
     * ms, "yyyy-MM").
     */
    public static void showMonthPicker(Context context, ViewChangeListener listener) {
        showPicker(context, "yyyy-MM", listener);
    }

    private static void showPicker(Context context, String pattern, ViewChangeListener listener) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The picker's month is 0-based like Calendar's, so it passes straight through; hour,
            // minute and second are set to 0.
            picked.set(year, month, day, 0, 0, 0);
            long time = picked.getTimeInMillis();
            // Month pickers get the same call; only the text pattern differs, so the time still
            // carries the picked day.
            listener.onViewChange(100, time, formatTime(time, pattern));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
