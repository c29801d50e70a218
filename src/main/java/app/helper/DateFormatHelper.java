/*
 * Gives each thread its own lazily created SimpleDateFormat, one for times and one for dates,
 * because that class is not thread-safe; a returned instance should stay on the thread that got
 * it.
 */
package app.helper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats
 *
 */
public class DateFormatHelper {
    private static final ThreadLocal<SimpleDateFormat> timeFormatHolder = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

    public static SimpleDateFormat getTimeFormat() {
        SimpleDateFormat timeFormat = timeFormatHolder.get();
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // The UTC zone means a millisecond count formats with no local offset, so 3,723,000 ms
            // gives 01:02:03.
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            timeFormatHolder.set(timeFormat);
        }
        return timeFormat;
    }

    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat dateFormat = dateFormatHolder.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            dateFormatHolder.set(dateFormat);
        }
        return dateFormat;
    }
}
