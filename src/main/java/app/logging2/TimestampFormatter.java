/*
 * Returns the current local time as year, month, day, hour and minute digits with no separators,
 * made with a new formatter each call.
 */
package app.logging2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampFormatter {

    public static String now() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

}
