/*
 * Builds a date picker, and optionally a time picker, from WheellView wheels found in a supplied
 * layout, and reads the chosen value back as text. A constructor stores the layout view and the
 * mode flag. initDateTimePicker then looks up each wheel by id and gives it a numeric adapter, a
 * start position and a shared item height. It also registers year and month listeners that rebuild
 * the day wheel's range. getTime reads the wheels that initDateTimePicker assigns, so it must run
 * after it, and the year range lives in static fields shared by every instance.
 */
package com.evdanix.cet.entity;

import android.view.View;

import com.evdanix.cet.adapter.NumericWheelAdapter;
import com.evdanix.cet.view.OnWheelChangedListener;
import com.evdanix.cet.view.WheellView;
import com.evdanix.cet4.R;

import java.util.Arrays;
import java.util.List;

public class WheelMainSchool {
    WheellView wv_year;
    WheellView wv_month;
    WheellView wv_day;
    /**
     * Shared by all instances. The year wheel maps index i to START_YEAR + i, and the listeners
     * read this field when an event fires, so changing it after init shifts what each index means.
     */
    static int START_YEAR = 1950;
    private static int END_YEAR = 2014;
    private WheellView wv_hours;
    private WheellView wv_mins;
    private View view;
    /**
     * When false, only the year wheel stays visible and getTime returns the year alone. When true,
     * month, day, hour and minute are shown and included.
     */
    private boolean hasSelectschool;
    /**
     * Must be set before initDateTimePicker, which divides it to size every wheel's rows. Left at
     * 0, it gives each wheel an item height of 0.
     */
    public  int screenheight;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setSTART_YEAR(int START_YEAR) {
        WheelMainSchool.START_YEAR = START_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    public static void setEND_YEAR(int END_YEAR) {
        WheelMainSchool.END_YEAR = END_YEAR;
    }
    /**
     * Year-only mode, because hasSelectschool is false.
     */
    public WheelMainSchool(View view) {
        super();
        this.view = view;
        hasSelectschool=false;
        setView(view);
    }
    public WheelMainSchool(View view, boolean hasSelectschool) {
        super();
        this.view = view;
        this.hasSelectschool=hasSelectschool;
        setView(view);
    }
    public void initDateTimePicker(int year, int month, int day) {
        this.initDateTimePicker(year, month, day,0,0);
    }
    /**
     * month is zero-based (0 is January) while day is one-based, and h and m are used only when
     * hasSelectschool is true. With the default range, year 2000 lands on index 50 and day 15 on
     * index 14.
     */
    public void initDateTimePicker(int year, int month, int day,int h,int m) {
        // Months with 31 days, held as strings and compared against String.valueOf(month + 1).
        String[] bigArry = new String[]{"1", "3", "5", "7", "8",
                "10", "12"};
        String[] shortArry = new String[]{"4", "6", "9", "11"};
        final List bigList = Arrays.asList(bigArry);
        final List shortList = Arrays.asList(shortArry);
        // 年
        wv_year = (WheellView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        // 月
        wv_month = (WheellView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        wv_month.setAdapter(numericWheelAdapter2);
        wv_month.setCyclic(true);
        wv_month.setLabel("月");// 添加文字
        wv_month.setCurrentItem(month);

        // 日
        wv_day = (WheellView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (bigList.contains(String.valueOf(month + 1))) {
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31);
            wv_day.setAdapter(numericWheelAdapter);
        } else if (shortList.contains(String.valueOf(month + 1))) {
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30);
            wv_day.setAdapter(numericWheelAdapter);
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        wv_day.setCurrentItem(day - 1);
        wv_hours = (WheellView)view.findViewById(R.id.hour);
        wv_mins = (WheellView) view.findViewById(R.id.min);
        // The hour and minute wheels get adapters only in this branch. In year-only mode, month
        // and day still carry adapters and listeners but are hidden.
        if(hasSelectschool){
            wv_hours.setVisibility(View.VISIBLE);
            wv_mins.setVisibility(View.VISIBLE);
            wv_month.setVisibility(View.VISIBLE);
            wv_day.setVisibility(View.VISIBLE);
            // 时
            NumericWheelAdapter numericWheelAdapter15 = new NumericWheelAdapter(0, 23);
            wv_hours.setAdapter(numericWheelAdapter15);
            wv_hours.setCyclic(true);
            wv_hours.setLabel("时");
            wv_hours.setCurrentItem(h);
            // 分
            NumericWheelAdapter  numericWheelAdapter16 = new NumericWheelAdapter(0, 59);
            wv_mins.setAdapter(numericWheelAdapter16);
            wv_mins.setCyclic(true);
            wv_mins.setLabel("分");
            wv_mins.setCurrentItem(m);
        }else{
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
            wv_month.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);
        }


        // 添加"年"监听
        OnWheelChangedListener wheelChangedListenerYear = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheellView wheel, int oldValue, int newValue) {
                // Rebuilds the year from the new index and re-picks the day range for the month
                // currently selected. With February selected, moving from 2000 to 2001 shrinks the
                // days from 29 to 28.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortList.contains(String
                        .valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelChangedListenerMonth = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheellView wheel, int oldValue, int newValue) {
                // Wheel index 0 is January. For the February case, the year comes from the year
                // wheel's current index plus START_YEAR.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        wv_year.addChangedListener(wheelChangedListenerYear);
        wv_month.addChangedListener(wheelChangedListenerMonth);
        // Row height is a share of screenheight, with the integer division done first. A
        // screenheight of 1920 gives 19 * 3 = 57 in full mode and 19 * 4 = 76 in year-only mode.
        int  height;
        if(hasSelectschool){
           height= this.screenheight/100*3;
        }else{
           height= this.screenheight/100*4;
        }

        // All five wheels get the same height, including the ones hidden in year-only mode.
        wv_day.itemHeight=height;
        wv_month.itemHeight=height;
        wv_year.itemHeight=height;
        wv_hours.itemHeight=height;
        wv_mins.itemHeight=height;


    }
    /**
     * Converts indexes back to values: year index plus START_YEAR, month and day index plus 1, and
     * hours and minutes as they are, with no zero padding. Full mode yields text like 2000-3-5
     * 9:7, and year-only mode just 2000.
     */
    public String getTime(){
        StringBuffer sb = new StringBuffer();
        if(!this.hasSelectschool){
            sb.append((wv_year.getCurrentItem() + START_YEAR));
        }else
            sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                    .append((wv_month.getCurrentItem() + 1)).append("-")
                    .append((wv_day.getCurrentItem() + 1)).append(" ")
                    .append(wv_hours.getCurrentItem()).append(":")
                    .append(wv_mins.getCurrentItem());

        return sb.toString();
    }


}
