/*
 * Date helpers around exams and server models. getExamDates builds four exam dates from an online
 * config string, replacing built-in defaults entry by entry. getCalendarField reads one field of a
 * Date. copyWithData rebuilds a BaseModel around new data while keeping its state and state info.
 */
package cet.date;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.RegexUtils;
import com.evdanix.cet.http.bean.BaseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

import app.config.OnlineConfigManager;
import app.words.DateFormats;

public final class ExamDateExtensions {
    @NotNull
    private static final String dateFormat = DateFormats.getDashedDatePatternAlt();

    // Configured dates win; missing or blank entries fall back to the defaults
    @NotNull
    public static final List<Date> getExamDates(@NotNull final OnlineConfigManager configManager) {
        // The year is taken in GMT+08:00, so around New Year it can differ from the device's local
        // year.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Field 1 is Calendar.YEAR.
        final int currentYear = calendar.get(1);
        final int nextYear = currentYear + 1;
        // Four defaults: June 19 and September 30 of this year, then June 19 and December 17 of
        // next year. The number of defaults fixes how many dates come back.
        final String defaultStr = currentYear + "-06-19," + currentYear + "-9-30," + nextYear + "-06-19," + nextYear + "-12-17";
        final String configString = configManager.getConfigValue(Utils.getApp(), "exam_date_options");
        // Full-width commas become ASCII commas before splitting, so either separator works in the
        // config value.
        final List splits = StringsKt.split(StringsKt.replace(configString, "\uff0c", ",", false), new String[] { "," }, false, 0);
        final List defaultSplits = StringsKt.split(defaultStr, new String[] { "," }, false, 0);
        final List dates = new ArrayList();
        // Runs once per default, so the result always has four entries. Config entry i replaces
        // default i only if it exists and passes RegexUtils.isDate. A config of "valid,junk" gives
        // the configured first date followed by defaults two to four. Config entries past the
        // fourth are ignored.
        for (int i = 0, j = defaultSplits.size() - 1; i <= j; ++i) {
            final Date date;
            if (splits.size() > i && RegexUtils.isDate((CharSequence)splits.get(i))) {
                date = TimeUtils.string2Date((String)splits.get(i), TimeUtils.getSafeDateFormat(ExamDateExtensions.dateFormat));
                dates.add(date);
            }
            else {
                date = TimeUtils.string2Date((String)defaultSplits.get(i), TimeUtils.getSafeDateFormat(ExamDateExtensions.dateFormat));
                dates.add(date);
            }
        }
        return dates;
    }

    /**
     * field is a java.util.Calendar constant, read in the device's default time zone.
     */
    public static final int getCalendarField(@NotNull final Date date, final int field) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    @NotNull
    public static final <T, R> BaseModel<R> copyWithData(@NotNull final BaseModel<T> model, @Nullable final R data) {
        return new BaseModel<R>(data, model.getState(), model.getStateInfo());
    }
}
