package duia.living.sdk.core.helper.common;

import java.util.Locale;

/** Play times as text. */
public class TimeUtils {

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String getTime(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Milliseconds as getTime gives them. */
    public static String getTimeStr(long millis) {
        return getTime((int) (millis / 1000));
    }
}
