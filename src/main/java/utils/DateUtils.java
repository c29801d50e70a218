package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the class home: formatting, whether a day is in this year, and a class day plus an
 * "HH:mm" time as one moment.
 */
public class DateUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    /** The day of the date as com.evdanix.cet.util.DateUtils writes it. */
    public static String formatDate(long time) {
        return com.evdanix.cet.util.DateUtils.formatDate(time);
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    /** Month, day and time, e.g. "03.15 19:00". */
    public static String formatDateTime(long time) {
        return format(time, "MM.dd HH:mm");
    }

    public static boolean isThisYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }

    /** The moment of an "HH:mm" time on the day of classDate; the day's start when the time does not parse. */
    public static long toTimestamp(long classDate, String time) {
        String day = format(classDate, "yyyy-MM-dd");
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(day + " " + time).getTime();
        } catch (ParseException | NullPointerException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day).getTime();
            } catch (ParseException e2) {
                return classDate;
            }
        }
    }

    public static long combineDateAndTime(long classDate, String time) {
        return toTimestamp(classDate, time);
    }
}
