/*
 * Lists the courses for a day, each with its name, its time range and an action button whose text
 * and style depend on the course state. setCourses copies the given items into the adapter's own
 * list and rebinds all rows, and the last row hides its divider. Tapping a row posts its
 * CalendarCourseBean to the default EventBus, so the response depends on whichever subscriber is
 * registered for that type.
 */
package com.evdanix.cyleria.ui.studycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.CalendarCourseBean;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyCalendarCourseAdapter extends RecyclerView.Adapter<StudyCalendarCourseAdapter.CourseViewHolder> {
    private Context context;
    /**
     * The adapter owns this list: setCourses clears and refills it and never replaces it.
     */
    private List<CalendarCourseBean> courses;

    public StudyCalendarCourseAdapter(Context context) {
        this.context = context;
        courses = new ArrayList<>();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        CalendarCourseBean courseBean = courses.get(adapterPosition);
        holder.titleView.setText(courseBean.getCourseName());
        // Shows the two time values joined by " - ", for example "09:00 - 10:00" when the bean
        // returns those strings.
        holder.timeView.setText(courseBean.getStartTime() + " - " + courseBean.getEndTime());
        // The button is made visible again on every bind because state 3 can hide it and holders
        // are recycled.
        holder.goView.setVisibility(View.VISIBLE);
        // State 1 shows the classroom text on a grey rounded background. State 2 shows the same
        // text on the gradient background. State 3 shows the record text unless the parsed video
        // bean has status 0.
        if (courseBean.getState() == 1) {
            holder.goView.setText(context.getString(R.string.ai_calendar_go_classroom));
            holder.goView.setTextColor(ContextCompat.getColor(context, R.color.cl_ffffff));
            holder.goView.setBackground(StringUtils2.createRoundDrawable(15, 0, R.color.cl_dcdcdc, R.color.cl_dcdcdc));
        } else if (courseBean.getState() == 2) {
            holder.goView.setText(context.getString(R.string.ai_calendar_go_classroom));
            holder.goView.setTextColor(ContextCompat.getColor(context, R.color.cl_604830));
            holder.goView.setBackgroundResource(R.drawable.ai_shape_calendar_gradient_15);
        } else if (courseBean.getState() == 3) {
            // If the extra yields no video bean, the record button is shown. INVISIBLE hides the
            // button but keeps its space in the row.
            if (TormeVelHelper.getVideoBean(courseBean.getExtra()) != null &&
                    TormeVelHelper.getVideoBean(courseBean.getExtra()).getStatus() == 0) {
                holder.goView.setVisibility(View.INVISIBLE);
            } else {
                holder.goView.setText(context.getString(R.string.ai_calendar_record));
                holder.goView.setTextColor(ContextCompat.getColor(context, R.color.cl_604830));
                holder.goView.setBackgroundResource(R.drawable.ai_shape_calendar_gradient_15);
            }
        }
        // Only the last row, at position getItemCount() - 1, hides its divider.
        if (adapterPosition >= getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The tap handler is bound to contentView rather than the whole item, with repeated taps
        // throttled to one per second.
        BindingClickHelper.bindClickThrottled1s(holder.contentView, new ClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(courseBean);
            }
        });
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView goView;
        TextView titleView;
        View dividerView;
        View contentView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.course_time_tv);
            goView = itemView.findViewById(R.id.course_go_tv);
            titleView = itemView.findViewById(R.id.course_title_tv);
            dividerView = itemView.findViewById(R.id.course_divider_v);
            contentView = itemView.findViewById(R.id.cl_content);
        }
    }

    /**
     * The given items are copied, so later changes to the caller's list do not reach the adapter.
     */
    public void setCourses(List<CalendarCourseBean> courses) {
        this.courses.clear();
        this.courses.addAll(courses);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
