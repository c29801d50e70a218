/*
 * Checks that StudyPlanCounter keeps separate show and click-to-WeChat counts for each day key and
 * scene number, each starting at zero.
 */
package app.guide.popup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyPlanCounterTest {
    @Test
    public void countsAreKeptPerDayPerSceneAndPerKind() {
        StudyPlanCounter c = StudyPlanCounter.INSTANCE;
        assertEquals(0, c.getShowNum("20240105", 3));
        c.incrementShowNum("20240105", 3);
        c.incrementShowNum("20240105", 3);
        c.incrementClickToWxNum("20240105", 3);
        assertEquals(2, c.getShowNum("20240105", 3));
        assertEquals(1, c.getClickToWxNum("20240105", 3));
        // Changing only the day or only the scene reads zero, so counts are keyed on both.
        assertEquals(0, c.getShowNum("20240106", 3));
        assertEquals(0, c.getShowNum("20240105", 4));
    }
}
