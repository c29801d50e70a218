/*
 * Checks that formatCount shows null as empty text, shows counts up to 9999 as they are, and shows
 * larger counts divided by 10000 with one decimal and a w suffix.
 */
package ui2;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class CountFormatterTest {
    @Test
    public void countsUpTo9999ArePlainAndLargerOnesAreInTenThousandsWithOneDecimal() {
        Locale saved = Locale.getDefault();
        // The locale is fixed so that the decimal separator is a point. It is restored in finally
        // so that later tests keep their own locale.
        Locale.setDefault(Locale.US);
        try {
            CountFormatter f = new CountFormatter();
            assertEquals("", f.formatCount(null));
            assertEquals("0", f.formatCount(0));
            assertEquals("9999", f.formatCount(9999));
            assertEquals("1.0w", f.formatCount(10000));
            assertEquals("1.2w", f.formatCount(12345));
            // 1234999 / 10000 = 123.4999, which rounds to 123.5. Likewise 12345 gives 1.2345,
            // shown as 1.2.
            assertEquals("123.5w", f.formatCount(1234999));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
