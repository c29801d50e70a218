package util;

/**
 * Durations (seconds) as the text the classroom shows.
 */
public class TimeTextUtil {
    /** 45 -> "45秒", 60 -> "1分钟", 90 -> "1分30秒". */
    public static String format(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        int minutes = seconds / 60;
        int rest = seconds % 60;
        return rest == 0 ? minutes + "分钟" : minutes + "分" + rest + "秒";
    }
}
