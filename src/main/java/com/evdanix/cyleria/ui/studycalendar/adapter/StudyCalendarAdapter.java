/*
 * Draws the day cells of a study calendar grid and tracks one selected date and today's date, both
 * taken from the device date when the adapter is built. Each bind picks one highlight by priority:
 * selected first, then today, then has-course, then plain. A bean whose day is 0 becomes a blank
 * cell with no click handling. Tapping a different real day stores it as the selected date,
 * rebinds every cell and then calls the OnDaySelectedListener. After each setDays, the first bind
 * of the selected cell while a listener is set also calls the listener once, so the caller learns
 * the starting day without a tap.
 */
package com.evdanix.cyleria.ui.studycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.CalendarDayBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import app.util4.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyCalendarAdapter extends RecyclerView.Adapter<StudyCalendarAdapter.CalendarDayViewHolder> {
    private Context context;
    private OnDaySelectedListener listener;
    private List<CalendarDayBean> days;

    /**
     * Adapter position of the first selected cell to be bound; it is set only while still -1 and
     * is not changed afterwards.
     */
    private int selectedPosition = -1;
    /**
     * The selected date starts at today and is changed only by a tap or by setSelectedDate. It is
     * matched field by field against each bean, so its month numbering must match
     * CalendarDayBean.getMonth().
     */
    private int selectedDay;
    private int selectedMonth;
    private int selectedYear;
    /**
     * Today's date is read only in the constructor, so the today highlight stays on the same cell
     * even if the adapter outlives the current day.
     */
    private int todayMonth;
    private int todayDay;
    private int todayYear;

    //数据刷新后，选中日期首次绑定时需要手动回调一次
    private boolean initialCallbackSent = false;

    public StudyCalendarAdapter(Context context) {
        this.context = context;
        selectedYear = Integer.valueOf(DateUtils.getCurrentYear());
        selectedMonth = Integer.valueOf(DateUtils.getCurrentMonth());
        selectedDay = Integer.valueOf(DateUtils.getCurrentDay());
        todayYear = Integer.valueOf(DateUtils.getCurrentYear());
        todayMonth = Integer.valueOf(DateUtils.getCurrentMonth());
        todayDay = Integer.valueOf(DateUtils.getCurrentDay());
        days = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }
    public int getSelectedYear() {
        return selectedYear;
    }

    public List<CalendarDayBean> getDays() {
        // A null list gives back a fresh empty list, so anything added to that list is not seen by
        // the adapter.
        return days == null ? new ArrayList<>() : days;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarDayViewHolder holder, int position) {
        // The click listener below captures this bean, so a tap acts on the date that the cell
        // showed when it was last bound.
        int adapterPosition = holder.getAdapterPosition();
        CalendarDayBean calendarDayBean = days.get(adapterPosition);
        // A day of 0 gets an empty cell. Every marker is hidden and the click handler is cleared,
        // so a recycled holder keeps no listener from an earlier real day.
        if (calendarDayBean.getDay() == 0) {
            holder.dayNumText.setVisibility(View.GONE); // 设置隐藏布局
            holder.signImage.setVisibility(View.GONE);
            holder.hasCourseView.setVisibility(View.GONE);
            holder.hasCourseSelectedView.setVisibility(View.GONE);
            holder.selectedView.setVisibility(View.GONE);
            BindingClickHelper.bindClickThrottled1s(holder.itemView, null);
        } else {
            holder.dayNumText.setVisibility(View.VISIBLE);
            holder.dayNumText.setText(String.valueOf(calendarDayBean.getDay()));
            // Year, month and day must all match. For example, if today is day 3 and the user taps
            // day 9 of the same month, day 9 shows hasCourseSelectedView and day 3 shows
            // selectedView.
            boolean selected = selectedMonth == calendarDayBean.getMonth() && selectedYear == calendarDayBean.getYear() && selectedDay == calendarDayBean.getDay();
            boolean isToday = (todayMonth == calendarDayBean.getMonth() && todayYear == calendarDayBean.getYear() && todayDay == calendarDayBean.getDay());
            boolean hasCourse = calendarDayBean.isHasCourse();

            // The branches apply the priority order, and each one sets all three markers because
            // holders are recycled. A selected day always uses hasCourseSelectedView, whether or
            // not it has a course, and a course marker on today is hidden.
            if (selected) {//选中
                holder.hasCourseView.setVisibility(View.GONE);
                holder.hasCourseSelectedView.setVisibility(View.VISIBLE);
                holder.selectedView.setVisibility(View.GONE);
            } else {
                if (isToday) {//今天
                    holder.hasCourseView.setVisibility(View.GONE);
                    holder.hasCourseSelectedView.setVisibility(View.GONE);
                    holder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    if (hasCourse) {//有课未选中
                        holder.hasCourseView.setVisibility(View.VISIBLE);
                        holder.hasCourseSelectedView.setVisibility(View.GONE);
                        holder.selectedView.setVisibility(View.GONE);
                    } else {//无课
                        holder.hasCourseView.setVisibility(View.GONE);
                        holder.hasCourseSelectedView.setVisibility(View.GONE);
                        holder.selectedView.setVisibility(View.GONE);
                    }
                }
            }
            if (selected && selectedPosition == -1) {
                selectedPosition = adapterPosition;
            }
            // The text colour follows whichever marker ended up visible: cl_ffffff on the selected
            // day, cl_e1bb69 on today, and cl_333333 otherwise.
            if (holder.hasCourseSelectedView.getVisibility() == View.VISIBLE) {
                holder.dayNumText.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
            } else if (holder.selectedView.getVisibility() == View.VISIBLE) {
                holder.dayNumText.setTextColor(context.getResources().getColor(R.color.cl_e1bb69));
            } else {
                holder.dayNumText.setTextColor(context.getResources().getColor(R.color.cl_333333));
            }

            // Only days 1 to 31 get a tap handler. Any other value has its handler cleared.
            if (calendarDayBean.getDay() > 0 && calendarDayBean.getDay() < 32) {
                BindingClickHelper.bindClickThrottled1s(holder.itemView, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果点击了当前Item
                        if (selectedYear == calendarDayBean.getYear() && selectedMonth == calendarDayBean.getMonth() && selectedDay == calendarDayBean.getDay()) {
                            return;
                        }
                        selectedDay = calendarDayBean.getDay();
                        selectedMonth = calendarDayBean.getMonth();
                        selectedYear = calendarDayBean.getYear();
                        // Rebinding every cell moves the highlight from the old day to the new
                        // one. This happens before the listener is called.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onDaySelected(calendarDayBean);
                        }
                    }
                });
            } else {
                BindingClickHelper.bindClickThrottled1s(holder.itemView, null);
            }
            // The flag is set only when a listener exists. Without a listener the initial callback
            // keeps waiting for a later bind, and once it is sent it is not sent again until the
            // next setDays.
            if (!initialCallbackSent && selected) {
                if (listener != null) {
                    initialCallbackSent = true;
                    listener.onDaySelected(calendarDayBean);
                }
            }
        }
    }


    @Override
    public CalendarDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarDayViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CalendarDayViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CalendarDayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

    }

    @Override
    public void onViewRecycled(@NonNull CalendarDayViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Finds the first bean with today's date, sets its signed flag and rebinds all cells. If today
     * is not in the list, nothing happens.
     */
    public void markTodaySigned(boolean isSigned) {
        for (CalendarDayBean e : days) {
            if (e.getYear() == todayYear && e.getMonth() == todayMonth && e.getDay() == todayDay) {
                e.setSigned(isSigned);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Looks up the cell's views once per holder so that each bind only changes their visibility,
     * text and colour.
     */
    class CalendarDayViewHolder extends RecyclerView.ViewHolder {
        TextView dayNumText;
        ImageView signImage;
        View selectedView;
        View hasCourseView;
        View hasCourseSelectedView;

        public CalendarDayViewHolder(View itemView) {
            super(itemView);
            dayNumText = itemView.findViewById(R.id.calendar_item_day_num_tv);
            signImage = itemView.findViewById(R.id.calendar_item_sign_iv);
            selectedView = itemView.findViewById(R.id.calendar_item_selected);
            hasCourseView = itemView.findViewById(R.id.calendar_item_has_course);
            hasCourseSelectedView = itemView.findViewById(R.id.calendar_item_has_course_selected);
        }
    }

    /**
     * Clearing the flag lets the next bind of the selected day report it to the listener again.
     * The caller's list object is kept, so later changes the caller makes to it show on the next
     * rebind.
     */
    public void setDays(List<CalendarDayBean> days) {
        initialCallbackSent = false;
        this.days = days;
        notifyDataSetChanged();
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(CalendarDayBean calendarDayBean);
    }

    /**
     * The arguments are in year, month, day order. The listener is not called here and the
     * initial-callback flag is not reset.
     */
    public void setSelectedDate(int selectedYear, int selectedMonth, int selectedDay) {
        this.selectedDay = selectedDay;
        this.selectedMonth = selectedMonth;
        this.selectedYear = selectedYear;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
