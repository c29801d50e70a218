package helper;

import com.evdanix.cyleria.entity.CalendarDayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The cells of a month in a week grid (Sunday first): blank cells (day 0) before the 1st, then one
 * cell per day of the month (month 1..12).
 */
public class CalendarDataHelper {

    public List<CalendarDayBean> getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int leading = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<CalendarDayBean> list = new ArrayList<>();
        for (int i = 0; i < leading; i++) {
            CalendarDayBean blank = new CalendarDayBean();
            blank.setYear(year);
            blank.setMonth(month);
            blank.setDay(0);
            list.add(blank);
        }
        for (int d = 1; d <= days; d++) {
            CalendarDayBean bean = new CalendarDayBean();
            bean.setYear(year);
            bean.setMonth(month);
            bean.setDay(d);
            list.add(bean);
        }
        return list;
    }
}
