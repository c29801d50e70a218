/*
 * Checks under Robolectric that formatNumber drops the fraction of whole values and keeps other
 * fractions, and that formatOneDecimal first brings a value to one decimal (2.34 gives 2.3) and
 * then drops a zero fraction (3.0 gives 3).
 */
package qbank3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatterTest {
    @Test
    public void wholeNumbersLoseTheirFractionAndOthersKeepIt() {
        // The package name comes from the manifest Robolectric loaded, so this shows that the
        // app's own application runs the test.
        assertEquals("com.evdanix.cet", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("5", NumberFormatter.formatNumber(5.0));
        assertEquals("2.5", NumberFormatter.formatNumber(2.5));
        assertEquals("3", NumberFormatter.formatOneDecimal(3.0));
        assertEquals("2.3", NumberFormatter.formatOneDecimal(2.34));
    }
}
