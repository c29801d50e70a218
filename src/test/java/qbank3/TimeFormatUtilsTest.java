/*
 * Checks the clock texts of the report and answer screens. formatDuration gives mm:ss unless the
 * flag or at least one hour asks for hh:mm:ss, shows a negative value as zero, and caps at
 * 99:59:59. formatRemaining subtracts a current time in seconds from an end time in milliseconds.
 * formatMinutesSeconds lets the minutes grow past 99.
 */
package qbank3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The time texts of the question-bank report and answer screens (used time, remaining time). */
public class TimeFormatUtilsTest {
    @Test
    public void durationShowsZeroMinutesSecondsHoursAndClampsAt99Hours() {
        assertEquals("00:00", TimeFormatUtils.formatDuration(0L, false));
        assertEquals("00:00:00", TimeFormatUtils.formatDuration(-5L, true));
        assertEquals("01:05", TimeFormatUtils.formatDuration(65L, false));
        assertEquals("00:01:05", TimeFormatUtils.formatDuration(65L, true));
        assertEquals("01:02:05", TimeFormatUtils.formatDuration(3725L, false));
        // 100 hours is 360000 s, which is past the 99-hour ceiling, so the text stops at the
        // largest value it can show.
        assertEquals("99:59:59", TimeFormatUtils.formatDuration(100L * 3600, false));
    }

    @Test
    public void remainingTakesEndInMillisAndNowInSeconds() {
        // 90000 ms is 90 s, and 90 - 30 leaves 60 s, shown as 01:00. An end of 10 s is already
        // past, so its negative rest shows as 00:00.
        assertEquals("01:00", TimeFormatUtils.formatRemaining(90_000L, 30L));
        assertEquals("00:00", TimeFormatUtils.formatRemaining(10_000L, 30L));
    }

    @Test
    public void minutesSecondsNeverCapsMinutes() {
        assertEquals("100:00", TimeFormatUtils.formatMinutesSeconds(6000));
        assertEquals("09:07", TimeFormatUtils.formatMinutesSeconds(547));
    }
}
