/*
 * Converts between millisecond timestamps, clock strings and display text. Most formatters pick a
 * pattern by comparing a timestamp with the time TimeHelper.currentTimeMillis() reports: same day,
 * yesterday, same year or another year, all judged in the device's default zone through
 * formatMillis and Calendar. getDayStartMillis and daysUntil instead use a fixed UTC+8 offset.
 * Every call makes its own SimpleDateFormat, so no formatter is shared between threads.
 */
package app.util4;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.TimeHelper;
import app.helper.StringUtils2;
import com.tencent.mars.xlog.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间相关工具类
 *
 */
public class DateUtils {

    /**
     * 是否是今天
     */
    public static boolean isToday(long date) {
        // Compares the yyyy-MM-dd text of both times in the default zone, so anything from local
        // midnight to the next midnight counts, not simply anything within 24 hours.
        String temp = DateUtils.formatMillis(date, "yyyy-MM-dd");
        String nowDate = DateUtils.formatMillis(TimeHelper.currentTimeMillis(), "yyyy-MM-dd");
        if (temp.equals(nowDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 两个时间戳是否是同一天
     */
    public static boolean isSameDay(long timestamp, long otherTimestamp) {
        // Unlike isToday, this compares Calendar's year, month and day fields directly, both in
        // the default zone.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timestamp);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(otherTimestamp);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
    }

    public static boolean isSameYear(long date) {
        boolean isSameYear = false;
        // Zero and negative timestamps always count as another year, so formatters that branch on
        // this print the full yyyy form for them, e.g. formatMonthDay(0) uses yyyy/MM/dd.
        if (date > 0) {
            try {
                Date givenDate = new Date(date);

                Date nowDate = new Date(TimeHelper.currentTimeMillis());

                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(givenDate);

                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(nowDate);

                return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);

            } catch (Exception e) {

            }
        }
        return isSameYear;
    }

    /**
     * 是否是昨天
     */
    public static boolean isYesterday(long date) {
        String temp = DateUtils.formatMillis(date, "yyyy-MM-dd");

        // Yesterday is found by subtracting exactly 24 hours from now and comparing day text; e.g.
        // at 00:30 it checks the date of 00:30 the previous day.
        long yesterday = TimeHelper.currentTimeMillis() - 24 * 60 * 60 * 1000;
        String yesterdayStr = DateUtils.formatMillis(yesterday, "yyyy-MM-dd");

        if (temp.equals(yesterdayStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 格式化时长1分4秒等
     *
     * @param secondDiff 秒数
     */
    public static String formatDuration(int secondDiff) {
        // Splits the seconds into hours, minutes and the rest: 3725 gives 1, 2, 5 and 1小时2分5秒, and
        // 65 gives 1分5秒. Leading zero units are dropped but inner ones stay, so 3605 gives
        // 1小时0分5秒.
        int hourInt = secondDiff / (3600);
        int minuteInt = (secondDiff - hourInt * 3600) / 60;
        int secondInt = (secondDiff - hourInt * 3600) % 60;

        if (hourInt > 0) {
            return hourInt + "小时" + minuteInt + "分" + secondInt + "秒";
        } else if (minuteInt > 0) {
            return minuteInt + "分" + secondInt + "秒";
        } else {
            return secondInt + "秒";
        }
    }

    /**
     * 格式化时长 如：01:02:03
     *
     * @param secondDiff 秒数
     */
    public static String formatClock(int secondDiff) {
        String duration = "";
        // Uses the same split as formatDuration with each part padded to two digits: 3725 gives
        // 01:02:05. Hours past 99 keep all their digits, so 360000 gives 100:00:00, and negative
        // parts print as 00.
        int hourInt = secondDiff / (3600);
        int minuteInt = (secondDiff - hourInt * 3600) / 60;
        int secondInt = (secondDiff - hourInt * 3600) % 60;

        if (hourInt <= 0) {
            duration += "00";
        } else if (hourInt > 0 && hourInt < 10) {
            duration += "0" + hourInt;
        } else {
            duration += hourInt;
        }
        duration += ":";
        if (minuteInt <= 0) {
            duration += "00";
        } else if (minuteInt > 0 && minuteInt < 10) {
            duration += "0" + minuteInt;
        } else {
            duration += minuteInt;
        }
        duration += ":";
        if (secondInt <= 0) {
            duration += "00";
        } else if (secondInt > 0 && secondInt < 10) {
            duration += "0" + secondInt;
        } else {
            duration += secondInt;
        }

        return duration;
    }

    /**
     * 时间转换
     */
    public static long parseDate(String uploaddate, String format) {
        // Returns 0 for empty text or text the pattern can't read. SimpleDateFormat is lenient by
        // default, so out-of-range fields such as a month of 13 roll over instead of failing.
        if (TextUtils.isEmpty(uploaddate)) {
            return 0L;
        }

        long creatTime = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            creatTime = sdf.parse(uploaddate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return creatTime;
    }

    /**
     * 是否是今天，展示不同日期格式
     * 同一年、今天：展示开始时间~结束时间    如：15:40-16:20
     * 同一年、非今天：展示开始时间~结束时间    如：01/11 15:40-16:20
     * 不同年：展示开始时间~结束时间    如：2018/11/11 10:30-11:05
     */
    public static String formatTimeRange(long start, long end) {
        // Only the start picks the form; the end always shows just HH:mm, so a range that crosses
        // midnight prints without the end's date.
        if (isSameYear(start)) {
            if (isToday(start)) {
                return formatMillis(start, "HH:mm") + "-" + formatMillis(end, "HH:mm");
            } else {
                return formatMillis(start, "MM/dd HH:mm") + "-" + formatMillis(end, "HH:mm");
            }
        } else {
            return formatMillis(start, "yyyy/MM/dd HH:mm") + "-" + formatMillis(end, "HH:mm");
        }
    }

    /**
     * 获取某日某个具体时分的时间戳
     *
     * @param time 如 09:40
     */
    public static long parseTimeOfDay(long date, String time) {
        // Keeps the local day of date and sets the given clock time: any moment on a day plus
        // 09:40 gives 09:40 on that day. A time that can't be parsed makes parseDate return 0.
        String temp = DateUtils.formatMillis(date, "yyyy-MM-dd");
        return parseDate(temp + " " + time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 格式化短日期 如：01-11 10:30，今天返回空字符串
     */
    public static String formatShortDateTime(long date) {
        // Today gives an empty string. Every other result ends with two spaces.
        if (isSameYear(date)) {
            if (isToday(date)) {
                return "";
            } else {
                String temp = DateUtils.formatMillis(date, "MM-dd HH:mm") + "  ";
                return temp;
            }
        } else {
            String temp = DateUtils.formatMillis(date, "yyyy-MM-dd HH:mm") + "  ";
            return temp;
        }
    }

    /**
     * 格式化短日期 如：2018-11-11，今天返回空字符串
     */
    public static String formatShortDate(long date) {
        // Same branching and two-space ending as formatShortDateTime, but without the clock time.
        if (isSameYear(date)) {
            if (isToday(date)) {
                return "";
            } else {
                String temp = DateUtils.formatMillis(date, "MM-dd") + "  ";
                return temp;
            }
        } else {
            String temp = DateUtils.formatMillis(date, "yyyy-MM-dd") + "  ";
            return temp;
        }
    }

    /**
     * 格式化短日期 如：01/11
     */
    public static String formatMonthDay(long date) {
        if (isSameYear(date)) {
            return DateUtils.formatMillis(date, "MM/dd");
        } else {
            return DateUtils.formatMillis(date, "yyyy/MM/dd");
        }
    }

    /**
     * Two-digit day of the month, taken from TimeHelper's clock in the default zone.
     */
    public static String getCurrentDay() {
        return DateUtils.formatMillis(TimeHelper.currentTimeMillis(), "dd");
    }

    /**
     * 到现在的天数
     *
     * @param timestamp
     * @return 间隔天数
     */
    public static int daysUntil(long timestamp) {
        // Measures from now to the UTC+8 midnight that starts the target's day, then truncates
        // toward zero. A target later today and one tomorrow both give 0, because the gaps lie
        // between minus and plus 24 hours; the day after tomorrow gives 1.
        long timeInterval = getDayStartMillis(timestamp) - TimeHelper.currentTimeMillis();
        return (int) (timeInterval / 1000 / 60 / 60 / 24);
    }

    /**
     * month is zero-based as in Calendar, so 1 means February. A value outside 0 to 11 throws
     * IllegalArgumentException, which getMonthEnd lets propagate.
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;

            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;

            case Calendar.FEBRUARY:
                return (((year % 4) == 0) && (((year % 100) != 0) || ((year % 400) == 0)))
                        ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month，月份值必须为0到11 之间");
        }
    }

    /**
     * 获取月初时间 00:00:00
     *
     * @param month  0~11
     * @param year   xxxx
     * @return 如 2018-09-01 00:00:00
     */
    public static long getMonthStart(int month, int year) {
        // Adds 1 to turn the zero-based month into a calendar month, so month 8 gives the text
        // year-9-01 00:00:00. The MM field accepts one digit when parsing. A month of 12 would be
        // read as the thirteenth month and roll into January of the next year.
        String temp = year + "-" + (month + 1) + "-01 00:00:00";
        long creatTime = 0L;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            creatTime = sdf.parse(temp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return creatTime;
    }

    /**
     * 获取月底时间 235959
     *
     * @param month  0~11
     * @param year   xxxx
     * @return 如 2018-09-30 23:59:59
     */
    public static long getMonthEnd(int month, int year) {
        // The last day comes from getDaysInMonth, so an invalid month throws before any parsing.
        // The result is 23:59:59 with zero milliseconds on that day.
        int daysCount = getDaysInMonth(month, year);
        String temp = year + "-" + (month + 1) + "-" + daysCount + " 23:59:59";
        long creatTime = 0L;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            creatTime = sdf.parse(temp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return creatTime;
    }

    /**
     * 按模板格式化时间戳
     *
     * @param timestamp 时间戳
     * @param template  日期模板
     * @return 格式化后的日期
     */
    public static String formatMillis(long timestamp, String template) {
        // Every formatter here goes through this method and formatDate, so the device's default
        // zone and locale apply to all of them.
        return formatDate(new Date(timestamp), template);
    }

    /**
     * 格式化日期
     *
     * @param date     日期
     * @param template 日期模板
     * @return 格式化后的日期
     */
    public static String formatDate(Date date, String template) {
        try {
            // A null date or template, or a template that SimpleDateFormat rejects, gives an empty
            // string instead of an exception.
            if (date != null && template != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(template);
                return dateFormat.format(date);
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 时分 +冒号（ : 或者中文全角：） 字符串转秒
     *
     * @param time 如 00:00
     * @return 秒数
     */
    public static int parseHmToSeconds(String time) {
        // The ASCII colon is tried first, then the full-width one; text with neither is not split
        // and gives 0. Only hours and minutes count: 01:30 and 1:30:45 both give 5400. A missing
        // minute part or a non-number is logged and gives 0.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] strings = null;
        if (time.contains(":")) {
            strings = time.split(":");
        } else if (time.contains("：")) {
            strings = time.split("：");
        }
        int seconds = 0;

        try {
            if (strings != null) {
                seconds = seconds + Integer.valueOf(strings[0]) * 60 * 60 + Integer.valueOf(strings[1]) * 60;
            }
        } catch (Exception e) {
            Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
        }
        return seconds;
    }

    /**
     * 年份纯数字（不带年份）：MM/dd HH:mm
     * 年份纯数字（带年份）：yyyy/MM/dd HH:mm
     *
     * @param millis 时间戳
     */
    public static String formatDateTimePadded(long millis) {
        // Same output as formatDateTimeSlash with two trailing spaces added.
        if (isSameYear(millis)) {
            return DateUtils.formatMillis(millis, "MM/dd HH:mm") + "  ";
        } else {
            return DateUtils.formatMillis(millis, "yyyy/MM/dd HH:mm") + "  ";
        }
    }

    /**
     * 年份纯数字（不带年份）：MM/dd HH:mm
     * 年份纯数字（带年份）：yyyy/MM/dd HH:mm
     *
     * @param millis 时间戳
     */
    public static String formatDateTimeSlash(long millis) {
        if (isSameYear(millis)) {
            return DateUtils.formatMillis(millis, "MM/dd HH:mm");
        } else {
            return DateUtils.formatMillis(millis, "yyyy/MM/dd HH:mm");
        }
    }

    /**
     * 时分 +冒号（ : 或者中文全角：）转分钟
     *
     * @return 分钟数
     */
    public static int parseHmToMinutes(String time) {
        // Splits the same way as parseHmToSeconds but returns minutes, e.g. 01:30 gives 90.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        String[] strings = null;
        if (time.contains(":")) {
            strings = time.split(":");
        } else if (time.contains("：")) {
            strings = time.split("：");
        }
        int minutes = 0;

        try {
            if (strings != null) {
                minutes = minutes + Integer.valueOf(strings[0]) * 60 + Integer.valueOf(strings[1]);
            }
        } catch (Exception e) {
            Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
        }
        return minutes;
    }

    public static String getCurrentMonth() {
        return DateUtils.formatMillis(TimeHelper.currentTimeMillis(), "MM");
    }

    /**
     * 获取所在日（东八区）零点的时间戳 如：00:00:00
     *
     * @param timestamp 时间戳
     */
    public static long getDayStartMillis(long timestamp) {
        // Works in whole seconds with a fixed eight-hour offset and ignores the device zone.
        // Adding 8 hours gives UTC+8 wall time, and subtracting that value modulo 86400 drops back
        // to midnight there. E.g. 1000 ms after the epoch is 08:00:01 in UTC+8, so the result is
        // -28800000.
        long timeSecond = timestamp / 1000;
        long zeroTime = timeSecond + 8 * 60 * 60;
        timeSecond = timeSecond - (zeroTime % (24 * 60 * 60));
        return timeSecond * 1000;
    }

    public static String getCurrentYear() {
        return DateUtils.formatMillis(TimeHelper.currentTimeMillis(), "yyyy");
    }

    /**
     * 格式化日期
     *
     * @param timestamp 时间戳
     * @return 今日，昨日，月日，年月日
     */
    public static String formatRelativeDay(long timestamp) {
        String dateString;
        // The year test comes first, so today and yesterday are named only within the current
        // year. Yesterday across a year boundary shows the full yyyy年MM月dd日 form.
        if (isSameYear(timestamp)) {
            if (isToday(timestamp)) {
                // 今日
                dateString = "今日";
            } else if (isYesterday(timestamp)) {
                // 昨日
                dateString = "昨日";
            } else {
                // MM月dd日
                dateString = DateUtils.formatMillis(timestamp, "MM月dd日");
            }
        } else {
            // yyyy年MM月dd日
            dateString = DateUtils.formatMillis(timestamp, "yyyy年MM月dd日");
        }

        return dateString;
    }

    /**
     * 格式化时间   如：HH:mm:ss 20:00:00
     */
    public static String formatClockTime(long timestamp) {
        return DateUtils.formatMillis(timestamp, "HH:mm:ss");
    }

    /**
     * 根据时间字符串模板获取字符串
     */
    public static String formatWithPattern(long timestamp, String pattern) {
        return formatMillis(timestamp, pattern);
    }

    public static String formatDotDate(long timestamp) {
        // Dot-separated month and day, with the year added only outside the current year.
        if (isSameYear(timestamp)) {
            return formatMillis(timestamp, "MM.dd");
        } else {
            return formatMillis(timestamp, "yyyy.MM.dd");
        }
    }

    /**
     * A clock time "HH:mm" (seconds, if any, are left out) as a number that orders like the time:
     * "19:30" gives 1930, "9:05" gives 905; 0 when it can't be read.
     */
    public static int timeToInt(String time) {
        // Splits only on the ASCII colon, so a full-width colon stays inside parts[0] and the
        // result is 0. The hours*100 packing keeps the order only while minutes stay below 100.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        try {
            int hours = Integer.parseInt(parts[0].trim());
            int minutes = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return hours * 100 + minutes;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
