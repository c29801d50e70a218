/*
 * Static helpers that turn epoch milliseconds, Date values and "yyyy-MM-dd" strings into day
 * counts, durations, relative-time phrases and formatted dates. Conversions go through
 * SimpleDateFormat or Calendar in the device's default time zone, so day boundaries are local
 * ones. getTodayStartMillis and getTimeUntil feed getDaysUntil, which measures from today's local
 * midnight; the other methods stand alone and share no state.
 */
package com.evdanix.cet.util;

import com.blankj.utilcode.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@Deprecated
public class DateUtils {

    /**
     * Rounds a positive span up to whole days: 90,000,000 ms is 1 day plus a 3,600,000 ms
     * remainder, so the result is 2. A negative span leaves a negative remainder, so it is only
     * truncated toward zero.
     */
    public static long ceilDays(long start, long end) {
        return (end - start) / 86400000L + (((end - start) % 86400000L > 0) ? 1 : 0);
    }

    public static int secondsBetween(long start, long end) {
        return (int)((end - start) / 1000L);
    }

    /**
     * 计算之间的天数
     */
    public static String formatDays(long begin, long end) {
        long nd = 86400000L;
        long nh = 3600000L;
        long nm = 60000L;
        long ns = 1000L;
        // 获得两个时间的毫秒时间差异
        long diff = end - begin;
        // 计算差多少天
        long day = diff / nd;
        // 计算差多少小时
        long hour = diff / nh;
        // 计算差多少分钟
        long min = diff / nm;
        // 计算差多少秒
        long sec = diff / ns;
        // Only the whole-day count is returned, truncated toward zero: 36 hours gives "1天".
        return day+"天";
    }
    
    /**
     * Each part is the total in its unit minus the larger parts already counted: 90,061,000 ms
     * gives day 1, hour 25−24 = 1, minute 1501−1440−60 = 1, second 90061−86400−3600−60 = 1, so
     * "1天01:01:01".
     */
    public static String formatDuration(long duration) {
    	long day = duration / 86400000L;
        String result = day+"天";
        
        long hour = (duration / 3600000L) - (day * 24);
        String hourStr;
        if(String.valueOf(hour).length() < 2){
        	hourStr = "0" + hour;
        } else {
        	hourStr = String.valueOf(hour);
        }
        result += hourStr + ":";
        
        long min = (duration / 60000L) - (day * 24 * 60) - (hour * 60);
        String minStr;
        if(String.valueOf(min).length() < 2){
        	minStr = "0" + min;
        } else {
        	minStr = String.valueOf(min);
        }
        result += minStr + ":";
        
        long sec = (duration / 1000L) - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60);
        String s;
        if(String.valueOf(sec).length() < 2){
            s = "0" + sec;
        }else{
            s = String.valueOf(sec);
        }
        result += s;
        return result;
    }

    /**
     * 将long类型的时间转化成年月日的格式。
     */
    public static String formatDate(long mTimeInMillis) {
        SimpleDateFormat sf = TimeUtils.getSafeDateFormat("yyyy-MM-dd");
        return sf.format(new Date(mTimeInMillis));
    }

    /** Today's day of the week in Chinese (e.g. 星期一). */
    public static String getTodayWeek() {
        String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // Calendar numbers days 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array,
        // which starts at 星期日.
        return days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The time of day of a moment as HH:mm. */
    public static String formatDateDetail(long mTimeInMillis) {
        return TimeUtils.getSafeDateFormat("HH:mm").format(new Date(mTimeInMillis));
    }

    /**
     * The day of the date as yyyyMMdd (e.g. 20261214), so that days compare as numbers.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * Parses both strings as local midnights and divides their gap by a day's milliseconds:
     * "2024-01-01" to "2024-01-31" gives 30, and a reversed pair gives a negative count. A
     * malformed string throws ParseException.
     */
    public static int daysBetweenStrings(String openTime, String endTime)throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(openTime));
        long openTimeL=cal.getTimeInMillis();
        cal.setTime(sdf.parse(endTime));
        long endTimeL=cal.getTimeInMillis();
        long betweenDays=(endTimeL-openTimeL)/(1000*3600*24);

        // Integer.parseInt throws NumberFormatException if the day count does not fit an int.
        return Integer.parseInt(String.valueOf(betweenDays));
    }

    public static int daysBetweenDates(Date date1,Date date2)throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateText1 = sdf.format(date1);
        String dateText2 = sdf.format(date2);

        // Formatting and reparsing drops the time of day, so only calendar dates count: 23:00 one
        // day to 01:00 the next gives 1, not 0.
        date1 = sdf.parse(dateText1);
        date2 = sdf.parse(dateText2);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        long between_days=(time2-time1)/(1000*3600*24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * pastTime is an elapsed span in milliseconds, not a timestamp; the added second makes 0 ms
     * count as 1 second, so it lands in "刚刚".
     */
    public static StringBuilder formatTimeAgo(long pastTime) {
    	long second = pastTime / 1000 + 1;
        StringBuilder sb = new StringBuilder();
        if (second > 0 && second < 30) {
        	sb.append("刚刚");
        } else if (30 <= second && second < 60) {
            sb.append(second).append("秒前");
        } else if (60 <= second && second < 60 * 60) {
            sb.append(second / 60).append("分钟前");
        } else if (60 * 60 <= second && second < 60 * 60 * 24) {
            long hour = second / (60 * 60);
            long minute = second % (60 * 60) / 60;
            // e.g. 5,400,000 ms gives second = 5401, so hour 1 and minute 1801 / 60 = 30:
            // "1小时30分钟前".
            sb.append(hour).append("小时").append(minute).append("分钟前");
        } else if (60 * 60 * 24 <= second && second < 60 * 60 * 24 * 3) {
            sb.append(second / (60 * 60 * 24)).append("天前");
        } else {
            // Spans of three days or more, and negative spans, fall here.
            sb.append("近期");
        }
        return sb;
    }

    public static String padTwoDigits(int num) {
        String sInt;
        if (num < 10) {
            sInt = "0" + num;
        } else {
            sInt = "" + num;
        }
        return sInt;
    }

    /**
     * 获得yyyyMMdd格式的日期
     */
    public static String formatCompactDate(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        return sf.format(date);
    }

    public static String formatYear(long mTimeInMillis) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        return sf.format(new Date(mTimeInMillis));
    }

    public static String formatChineseDate(long mTimeInMillis){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(new Date(mTimeInMillis));
    }

    /**
     * Never throws despite its signature: a parse failure is printed and 0 is returned.
     */
    public static Long parseDateMillis(String value) throws ParseException{
        long millis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = sdf.parse(value);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }


    /**
     * 获取当天起始零点时间
     */
    public static long getTodayStartMillis(){
        long now = System.currentTimeMillis();
        // This shifts the time by the zone's current offset, floors it to a midnight and then
        // shifts it back. Daylight-saving time is included in the offset.
        TimeZone timeZone = TimeZone.getDefault();
        long offset = timeZone.getOffset(now);
        // With an offset of +8 h (28,800,000 ms), now + offset is local wall-clock time counted
        // from the epoch; flooring it to a multiple of 86,400,000 gives local midnight, and
        // subtracting the offset turns that back into epoch millis.
        long nowFloor = ((now + offset) / 86400000L) * 86400000L;
        return nowFloor - offset;
    }

    public static boolean isOddDay() {
        SimpleDateFormat ft = new SimpleDateFormat("dd");
        int day = Integer.parseInt(ft.format(new Date()));
        if (day == 0) {
            return true;
        }
        return day % 2 != 0 ? false : true;
    }

    /**
     * 获取某个时间当天的结尾时间
     */
    public static long endOfDayMillis(long millis) {
        // Adds a day less one millisecond, so the result is the day's last millisecond only when
        // millis is that day's start, such as a value from getTodayStartMillis.
        return millis + 86400000L - 1;
    }

    /**
     * The current year, e.g. 2026.
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Milliseconds from now to the start of the day given as "yyyy-MM-dd" (negative once it has
     * begun; an unparsable date counts as long past).
     */
    public static long getTimeUntil(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return Long.MIN_VALUE / 2;
        }
    }

    /**
     * Whole days from today to the day given as "yyyy-MM-dd" (the month and day may have one digit).
     */
    public static long getDaysUntil(String date) {
        long until = getTimeUntil(date);
        // until + now is the target day's start; subtracting today's start and dividing gives
        // whole days from today: the day after tomorrow gives 2, today 0, yesterday −1. A value at
        // or below Long.MIN_VALUE / 2, which getTimeUntil returns for an unparsable date, maps to
        // 0.
        return until <= Long.MIN_VALUE / 2 ? 0 : (until + System.currentTimeMillis() - getTodayStartMillis()) / 86400000L;
    }

}
