/*
 * Checks that DateFormatHelper's time and date formats render in GMT even with the default zone
 * eight hours ahead. It also checks that repeated calls on one thread return the same format
 * object.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class DateFormatHelperTest {
    @Test
    public void formatsAreGmtWhateverTheDeviceZoneAndCachedPerThread() {
        TimeZone saved = TimeZone.getDefault();
        Locale savedLocale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Locale.setDefault(Locale.US);
        try {
            // 3,661,000 ms after the epoch is 1 h 1 min 1 s, so GMT gives 01:01:01, where Shanghai
            // time would read 09:01:01.
            assertEquals("01:01:01", DateFormatHelper.getTimeFormat().format(new Date(3661000L)));
            assertEquals("1970.01.01", DateFormatHelper.getDateFormat().format(new Date(3661000L)));
            assertSame(DateFormatHelper.getTimeFormat(), DateFormatHelper.getTimeFormat());
        } finally {
            // Restores the JVM-wide defaults so later tests do not run in a changed zone or
            // locale.
            TimeZone.setDefault(saved);
            Locale.setDefault(savedLocale);
        }
    }
}
