package coreutils;

/**
 * Video lengths as the class downloads keep them: "hh:mm:ss", "mm:ss" or plain seconds.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** The length in seconds ("01:02:05" gives 3725, "10:00" gives 600, "75" gives 75); 0 when unreadable. */
    public static int parseVideoLength(String length) {
        if (length == null || length.trim().isEmpty()) {
            return 0;
        }
        try {
            int seconds = 0;
            for (String part : length.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
            return seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
