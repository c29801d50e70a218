package common;

import java.util.Locale;

/** Time labels of the live room's countdowns. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Seconds as mm:ss (hh:mm:ss from an hour on); negative counts as 0. */
    public static String formatTime(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = s % 3600 / 60;
        int sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }
}
