package com.evdanix.qbankbase.common.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The submit time of a report, as the server gives it (ms since 1970 or a date text), shown as yyyy-MM-dd HH:mm. */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            return out.format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            try {
                return out.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
            } catch (ParseException notADate) {
                return time;
            }
        }
    }
}
