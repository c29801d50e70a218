/*
 * Checks the day counting, duration and time-ago wording, and date parsing and formatting of
 * DateUtils against fixed millisecond values. Each test runs with the JVM's default time zone set
 * to UTC and restored afterwards, so every midnight in the expectations is a fixed multiple of a
 * day. The last test moves the zone again on purpose, to a zone where the local day differs from
 * the UTC day.
 */
package com.evdanix.cet.util;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {
    /**
     * H is one hour in milliseconds; D is one day, 86,400,000.
     */
    private static final long H = 3600000L;
    private static final long D = 24 * H;
    /**
     * TimeZone.setDefault changes the zone for the whole JVM, so the zone found before each test
     * is kept here and put back in restore; without that the UTC setting would leak into later
     * tests.
     */
    private TimeZone saved;

    @Before
    public void utc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void ceilDaysRoundsAPartDayUp() {
        assertEquals(0, DateUtils.ceilDays(0, 0));
        assertEquals(1, DateUtils.ceilDays(0, D));
        assertEquals(2, DateUtils.ceilDays(0, D + H));
        // Reversed order counts negative and rounds toward zero rather than away: D + H back to 0
        // is about -1.04 days, expected -1, not -2.
        assertEquals(-1, DateUtils.ceilDays(D + H, 0));
    }

    @Test
    public void durationIsDaysThenZeroPaddedClock() {
        assertEquals("0天00:00:00", DateUtils.formatDuration(0));
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, so one day, one hour, one
        // minute and one second.
        assertEquals("1天01:01:01", DateUtils.formatDuration(90061000L));
        assertEquals("2天23:59:59", DateUtils.formatDuration(3 * D - 1000));
        // Unlike ceilDays, formatDays drops the part day: one millisecond short of two days gives
        // 1天.
        assertEquals("1天", DateUtils.formatDays(0, 2 * D - 1));
    }

    @Test
    public void timeAgoPicksTheBandByElapsedSeconds() {
        assertEquals("刚刚", DateUtils.formatTimeAgo(0).toString());
        assertEquals("刚刚", DateUtils.formatTimeAgo(28999).toString());
        // The band changes between 28,999 ms and 29,000 ms.
        assertEquals("30秒前", DateUtils.formatTimeAgo(29000).toString());
        assertEquals("1分钟前", DateUtils.formatTimeAgo(59000).toString());
        // 3,599 seconds is still under an hour, yet it is already written in the hour band.
        assertEquals("1小时0分钟前", DateUtils.formatTimeAgo(H - 1000).toString());
        assertEquals("2小时5分钟前", DateUtils.formatTimeAgo(2 * H + 5 * 60000).toString());
        assertEquals("1天前", DateUtils.formatTimeAgo(D - 1000).toString());
        assertEquals("近期", DateUtils.formatTimeAgo(3 * D - 1000).toString());
        // A negative elapsed time falls in the same band as three days.
        assertEquals("近期", DateUtils.formatTimeAgo(-1000).toString());
    }

    @Test
    public void calendarDayDifferencesIgnoreTimeOfDay() throws ParseException {
        // 2024 is a leap year, so February 28 to March 1 spans February 29 and counts 2.
        assertEquals(2, DateUtils.daysBetweenStrings("2024-02-28", "2024-03-01"));
        assertEquals(-1, DateUtils.daysBetweenStrings("2024-01-02", "2024-01-01"));
        Calendar a = Calendar.getInstance();
        a.set(2024, Calendar.MARCH, 1, 23, 59, 0);
        Calendar b = Calendar.getInstance();
        b.set(2024, Calendar.MARCH, 2, 0, 1, 0);
        // Only two minutes apart, but on different calendar days, so the count is 1; the same day
        // at different times counts 0.
        assertEquals(1, DateUtils.daysBetweenDates(a.getTime(), b.getTime()));
        b.set(2024, Calendar.MARCH, 1, 0, 0, 0);
        assertEquals(0, DateUtils.daysBetweenDates(a.getTime(), b.getTime()));
    }

    @Test(expected = ParseException.class)
    public void unparsableDayStringThrows() throws ParseException {
        DateUtils.daysBetweenStrings("2024/01/01", "2024-01-02");
    }

    @Test
    public void parseDateMillisGivesMidnightOrZeroWhenUnparsable() throws ParseException {
        // 19,723 days after the epoch is 2024-01-01: 54 years of 365 days (19,710) plus 13 leap
        // days from 1972 to 2020. With UTC as the zone, that day starts at 19723 * D.
        assertEquals(Long.valueOf(19723 * D), DateUtils.parseDateMillis("2024-01-01"));
        // An unparsable string gives 0 here instead of throwing, unlike daysBetweenStrings.
        assertEquals(Long.valueOf(0), DateUtils.parseDateMillis("not a date"));
        assertEquals("20240101", DateUtils.formatCompactDate(new java.util.Date(19723 * D)));
        assertEquals("2024年01月01日", DateUtils.formatChineseDate(19723 * D));
        assertEquals("07", DateUtils.padTwoDigits(7));
        assertEquals("10", DateUtils.padTwoDigits(10));
    }

    @Test
    public void todayStartIsTheLocalMidnightWhereTheLocalDayIsNotTheUtcDay() {
        // UTC-12 before 12:00 UTC and UTC+14 after it: the local day differs from the UTC day
        boolean morning = System.currentTimeMillis() % D < 12 * H;
        // The Etc zone names carry the inverted POSIX sign, so Etc/GMT+12 is UTC-12 and Etc/GMT-14
        // is UTC+14.
        TimeZone.setDefault(TimeZone.getTimeZone(morning ? "Etc/GMT+12" : "Etc/GMT-14"));
        // Calendar.getInstance reads the default zone just set, so these fields give the local
        // midnight that getTodayStartMillis is expected to return.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), DateUtils.getTodayStartMillis());
    }
}
