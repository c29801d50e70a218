/*
 * Lists calendar days from a start date to an end date as formatted strings, stepping a Calendar
 * forward one day at a time. The single INSTANCE is created in the static block.
 */
package cet.date;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DateRangeUtils {
    @NotNull
    public static final DateRangeUtils INSTANCE;

    @NotNull
    public final List<String> formatDatesBetween(@NotNull final Date dBegin, @NotNull final Date dEnd, @NotNull final DateFormat dateFormat) {
        final List<String> formattedDates = new ArrayList<String>();
        final String beginFormatted = dateFormat.format(dBegin);
        formattedDates.add(beginFormatted);
        final Calendar calBegin = Calendar.getInstance();
        calBegin.setTime(dBegin);
        final Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(dEnd);
        // The start is always added first, so a dBegin after dEnd yields one entry. Trace: begin
        // day 1 at 10:00 and end day 3 at 08:00 gives days 1, 2 and 3, because day 2 at 10:00 is
        // still before the end. The last entry can fall after dEnd.
        while (dEnd.after(calBegin.getTime())) {
            // Field 5 is Calendar.DATE, and add rolls over month and year boundaries.
            calBegin.add(5, 1);
            final String formatted = dateFormat.format(calBegin.getTime());
            formattedDates.add(formatted);
        }
        return formattedDates;
    }

    private DateRangeUtils() {
    }

    static {
        INSTANCE = new DateRangeUtils();
    }
}
