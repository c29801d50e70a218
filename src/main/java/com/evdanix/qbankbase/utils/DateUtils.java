package com.evdanix.qbankbase.utils;

import java.util.Calendar;
import java.util.Date;

/** Days and months left until an exam, as the question bank's home shows them. */
public final class DateUtils {

    private DateUtils() {
    }

    /** whole calendar days from one day to another (the same day: 0) */
    public static int daysUntil(Date from, Date to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24.0 * 60 * 60 * 1000));
    }

    /** calendar months from now until a time (ms); a time in this month or earlier gives 0 */
    public static int monthsUntil(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        int months = (then.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + then.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        return Math.max(months, 0);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
