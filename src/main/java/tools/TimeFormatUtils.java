package tools;

import android.content.Context;

/**
 * Play-time texts of the video screens: a length in milliseconds as "mm:ss", or "HH:mm:ss" when
 * it reaches an hour; and the screen width the players size themselves by.
 */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    /** 65000 gives "01:05", 3725000 gives "01:02:05". */
    public static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        String minSec = two(minute) + ":" + two(second);
        return hour > 0 ? two(hour) + ":" + minSec : minSec;
    }

    /** A video length (milliseconds) for the cache lists; the same text as formatTime. */
    public static String formatDuration(long ms) {
        return formatTime(ms);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static String two(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
