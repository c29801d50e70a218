package com.evdanix.qbankbase.common;

import java.util.Locale;

/** Time values of the answer page: now in ms, and seconds shown as clock text. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** seconds as HH:mm:ss (a negative value shows as 00:00:00) */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** seconds as mm:ss, or HH:mm:ss when withHours or the value reaches an hour */
    public static String formatDuration(long seconds, boolean withHours) {
        if (withHours || seconds >= 3600) {
            return formatTime(seconds);
        }
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
