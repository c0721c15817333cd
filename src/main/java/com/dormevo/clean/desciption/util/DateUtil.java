package com.dormevo.clean.desciption.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates counted back from today, as text.
 */
public final class DateUtil {

    /** Today minus {@code days} days as "yyyy-MM-dd", e.g. the key prefix of a day's totals. */
    public static String getBeforeDay(int days) {
        return getBeforeDayMd(days, "yyyy-MM-dd");
    }

    /** Today minus {@code days} days in the given pattern, e.g. "MM-dd". */
    public static String getBeforeDayMd(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
