package calendarview;

import com.evdanix.cyleria.entity.CalendarCourseBean;
import com.evdanix.cyleria.entity.CalendarDayBean;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;

import java.util.List;

/**
 * The study calendar as its presenter (app.tormevel.calendar.CalendarPresenter) drives it: the
 * month's title and days, a day's lessons, the check-in state and share text, the intercepts of a
 * lesson (class not opened, roll card, agreement, insurance) and the playing of one.
 */
public interface CalendarView2 {
    void setMonthTitle(int year, int month);

    void setCalendarDays(List<CalendarDayBean> days);

    void showDayCourses(CalendarDayBean dayBean);

    /** The selected day's lessons came in (the presenter's day cache holds them). */
    void loadMonthCourses();

    void onCourseAction(int clickType, ClassListBean classBean, CalendarCourseBean course);

    void playCourse(CourseExtraInfoBean extraInfo, CalendarCourseBean course, int fromtype);

    void showShareLoading();

    void hideShareLoading();

    void onDakaInfo(DakaInfoEntity entity);

    void onDakaShareMsg(DakaShareMsgEntity entity);
}
