/*
 * Formats message timestamps in the device's default time zone and locale, either as a day label
 * relative to now or with a pattern the caller gives.
 */
package com.cylera.util;

import android.content.Context;

import com.cylera.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * "" for a time today, the word for yesterday, otherwise the date in the default medium
     * format.
     */
    public static String formatRelativeDate(Context context, long time) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        // Both calendars use the default time zone, so "today" means the local calendar day.
        Calendar day = Calendar.getInstance();

        if (isSameDay(date, day)) {
            return "";
        }
        // Calendar.add rolls over into the year, so on 1 January the day before is 31 December of
        // the previous year, and isSameDay still matches it because it compares the year too.
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(date, day)) {
            return context.getString(R.string.yesterday);
        }
        // Anything other than today or yesterday, including a time in the future, falls through to
        // the full date.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Comparing YEAR as well as DAY_OF_YEAR keeps the same day in different years apart.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
