package duia.living.sdk.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time texts of the live and replay rooms. */
public class LivingDateUtils {

    /** A position in a replay (ms) as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String getChapterTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * A time sent by the live service: ms since 1970 as digits, or "yyyy-MM-dd HH:mm:ss". A text
     * that is neither counts as now (the practice has just been published).
     */
    public static Date getDateTime(String time) {
        if (time != null) {
            String t = time.trim();
            if (t.matches("\\d+")) {
                return new Date(Long.parseLong(t));
            }
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(t);
            } catch (ParseException ignored) {
            }
        }
        return new Date();
    }
}
