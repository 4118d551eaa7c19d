/*
 * Formats the current clock, date and weekday for the lock screen, maps clock digits to their
 * drawables and joins entered PIN digits. Every method is static and reads the clock at the moment
 * it is called, so repeated calls must be made to keep a display current.
 */
package com.fendatec.lockscreen.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.fendatec.lockscreen.iphone12.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Clock, date and PIN helpers of the lock screen.
 */
public final class PinCodeUtils {
    /**
     * Indexed by digit value: position 0 holds the drawable for 0, and so on up to position 9 for
     * 9.
     */
    private static final int[] DIGITS = {R.drawable.time_num_0, R.drawable.time_num_1, R.drawable.time_num_2,
            R.drawable.time_num_3, R.drawable.time_num_4, R.drawable.time_num_5, R.drawable.time_num_6,
            R.drawable.time_num_7, R.drawable.time_num_8, R.drawable.time_num_9};

    private static String now(String pattern) {
        // A new formatter is made on every call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * "hh:mm", a two-digit 12-hour clock.
     */
    public static String getTime12() {
        return now("hh:mm");
    }

    public static String getTime24() {
        return now("HH:mm");
    }

    public static int getDigitDrawable(int digit) {
        // Only 0 to 9 are valid; any other value throws ArrayIndexOutOfBoundsException.
        return DIGITS[digit];
    }

    public static String getDateText(Context context) {
        // Shows month and day without the year, in the device's locale and date format.
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    public static String getWeekText() {
        // The full weekday name in the default locale.
        return now("EEEE");
    }

    /**
     * A post time as the time of day, or as a date when it is not today.
     */
    public static String formatTime(Context context, long time) {
        // isToday compares against the device's current day, so a post from 23:59 yesterday shows
        // as a date rather than a time.
        if (DateUtils.isToday(time)) {
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    /**
     * The entered digits joined, e.g. [1, 2, 3, 4] gives "1234".
     */
    public static String toPinString(List digits) {
        StringBuilder builder = new StringBuilder();
        for (Object digit : digits) {
            builder.append(digit);
        }
        // An empty list gives the empty string; each element is appended through its toString.
        return builder.toString();
    }
}
