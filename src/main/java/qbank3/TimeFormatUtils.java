/*
 * Formats counts of seconds and milliseconds as clock-style strings such as mm:ss and hh:mm:ss.
 */
package qbank3;

import app.config.ServerTimeSync;

public class TimeFormatUtils {
    public static long currentTimeSeconds() {
        return ServerTimeSync.getServerTime();
    }

    public static String formatRemaining(Long endDate, long currentDate) {
        // endDate 为毫秒
        // currentDate 为秒
        long seconds = (endDate - currentDate * 1000) / 1000;
        // For example, endDate 125000 ms and currentDate 5 s give 120 seconds, shown as "02:00"; a
        // null endDate throws on unboxing.
        return formatDuration(seconds, false);
    }

    /**
     * 将秒数格式化为 mm:ss
     */
    public static String formatMinutesSeconds(long duration) {
        // Minutes are not capped at 59: 3725 gives "62:05".
        long minutes = duration / 60;
        long seconds = duration % 60;
        String durationString = minutes < 10 ? "0" + minutes + ":" : minutes + ":";
        return seconds < 10 ? durationString + "0" + seconds : durationString + seconds;
    }

    /**
     * Zero or negative gives all zeros. Under an hour, alwaysShowHour only adds a "00:" prefix.
     * From an hour up the result is hh:mm:ss, so 3725 gives "01:02:05", and anything over 99 hours
     * shows "99:59:59".
     */
    public static String formatDuration(Long durationSeconds, boolean alwaysShowHour) {
        if (durationSeconds <= 0) {
            return alwaysShowHour ? "00:00:00" : "00:00";
        }
        long m = durationSeconds / 60;
        if (m < 60) {
            long s = durationSeconds % 60;
            return alwaysShowHour ? "00:" + padTwoDigits(m) + ":" + padTwoDigits(s) : padTwoDigits(m) + ":" + padTwoDigits(s);
        } else {
            long h = m / 60;
            if (h > 99) {
                return "99:59:59";
            }
            m = m % 60;
            long s = durationSeconds - (h * 3600) - (m * 60);
            return padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
        }
    }

    /** A length in milliseconds, as formatDuration shows it (mm:ss, from an hour up hh:mm:ss). */
    public static String formatMillis(long millis) {
        return formatDuration(millis / 1000, false);
    }

    private static String padTwoDigits(long value) {
        // Only the values 0 to 9 gain a leading zero.
        return (value >= 0 && value < 10) ? "0" + value : "" + value;
    }
}
