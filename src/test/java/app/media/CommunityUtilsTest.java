/*
 * Checks the bands of CommunityUtils.formatRelativeTime against the current clock. It also checks
 * that formatTime's date pattern drops the year for dates in the current year.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time label of a post in the community lists (CommunityListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class CommunityUtilsTest {

    @Test
    public void aPostReadsJustNowThenMinutesThenHoursThenItsDate() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        assertEquals("刚刚", CommunityUtils.formatRelativeTime(context, now - 30_000L));
        // The extra second keeps the age above five minutes if the clock moves between reading now
        // and the call, so it still floors to 5.
        assertEquals("5分钟前", CommunityUtils.formatRelativeTime(context, now - 5 * 60_000L - 1000L));
        assertEquals("3小时前", CommunityUtils.formatRelativeTime(context, now - 3 * 3_600_000L - 1000L));
        // Three days old is past the hours band, so the label falls back to the formatted date.
        long old = now - 3 * 24 * 3_600_000L;
        assertEquals(CommunityUtils.formatTime(old), CommunityUtils.formatRelativeTime(context, old));
    }

    @Test
    public void aDateShowsItsYearOnlyWhenItIsNotThisYear() {
        Calendar date = Calendar.getInstance();
        // Calendar months are zero-based, hence the constant; seconds keep their current value,
        // which the minute-level pattern ignores.
        date.set(2020, Calendar.MARCH, 5, 9, 7);
        assertEquals("2020-03-05 09:07", CommunityUtils.formatTime(date.getTimeInMillis()));
        // A new calendar starts in the current year, and setting only month, day, hour and minute
        // keeps that year, so the label omits it.
        date = Calendar.getInstance();
        date.set(Calendar.MONTH, Calendar.JANUARY);
        date.set(Calendar.DAY_OF_MONTH, 2);
        date.set(Calendar.HOUR_OF_DAY, 8);
        date.set(Calendar.MINUTE, 30);
        assertEquals("01-02 08:30", CommunityUtils.formatTime(date.getTimeInMillis()));
    }
}
