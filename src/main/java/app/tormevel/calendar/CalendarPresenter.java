/*
 * Drives a calendar screen: it builds month grids, marks days with courses and sign-ins, loads day
 * courses, sign-in info and share messages, and decides whether a course may open. Month requests
 * go through loadMonth, whose result lands in monthCache and is merged into the grid by
 * bindMonthData, which also fills dayCache so day lookups can skip the network. nextMonth and
 * prevMonth move the year and month fields that bindMonthData reads. checkFiltStatus stores
 * filterStatus, which checkIntercept and checkRollFill then rely on. Network failures are dropped
 * silently everywhere except openCourse, which shows a toast.
 */
package app.tormevel.calendar;

import android.util.SparseArray;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.CalendarCourseBean;
import com.evdanix.cyleria.entity.CalendarDayBean;
import com.evdanix.cyleria.entity.CalendarDayCourseBean;
import com.evdanix.cyleria.entity.CalendarDayDataBean;
import com.evdanix.cyleria.entity.CalendarMonthDataBean;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.cyleria.entity.FiltStatusBean;
import com.evdanix.cyleria.hepler.ClassListFiltHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import callback.DataCallback;

import callback.ShareLoadingCallback;

import app.util4.DateUtils;

import app.helper.StringUtils2;

import app.tormevel.TormeVelRepository;

import app.account.UserInfoUtils;

import io.reactivex.disposables.Disposable;

import contract.CalendarModel;

import calendarview.CalendarView2;

import repository.CalendarRepository;

import helper.CalendarDataHelper;

import helper.MemoryCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历页面的 presenter：按月、按日加载课程与打卡数据，并做内存缓存。
 */
public class CalendarPresenter {
    private CalendarView2 view;

    /**
     * Displayed year and 1-based month (1 to 12, given the wrap logic in nextMonth and prevMonth);
     * bindMonthData reads these fields rather than any parameter.
     */
    private int year;

    private int month;

    private CalendarModel model;

    /**
     * Month data keyed by year and month joined with no separator, so 2024 and 3 give "20243".
     */
    private MemoryCache<String, CalendarMonthDataBean> monthCache;

    /**
     * Course lists per day keyed as year-month-day without zero padding, so 5 March 2024 is
     * "2024-3-5". bindMonthData and loadDay both fill this cache.
     */
    private MemoryCache<String, List<CalendarCourseBean>> dayCache;

    private CalendarDataHelper calendarHelper;

    /**
     * Last status from checkFiltStatus. Until that call succeeds it is null, and checkIntercept
     * then reports an intercept without telling the view.
     */
    private FiltStatusBean filterStatus;

    /**
     * Renders the grid for the current year and month fields, merging the cached month bean into
     * the day entries when it has courses or sign-ins.
     */
    private void bindMonthData() {
        List<CalendarDayBean> monthData = calendarHelper.getMonthDays(year, month);

        String key = year + "" + month;
        CalendarMonthDataBean monthBean = monthCache.get(key);

        view.setMonthTitle(year, month);
        // With no cached bean, or one whose course and sign-in lists are both empty, the bare grid
        // is shown. A non-null bean is expected to return a non-null getSign().
        if (monthBean == null || (!StringUtils2.isNotEmpty(monthBean.getCourses())) && !StringUtils2.isNotEmpty(monthBean.getSign().getSignInList())) {
            view.setCalendarDays(monthData);
            return;
        }

        List<CalendarDayCourseBean> monthCourses = monthBean.getCourses();
        // Indexes courses by day of month so each grid cell finds its entry in one lookup. A later
        // entry for the same day replaces an earlier one.
        SparseArray<CalendarDayCourseBean> dataArray = new SparseArray<>();
        if (StringUtils2.isNotEmpty(monthCourses)) {
            for (CalendarDayCourseBean dayBean : monthCourses) {
                dataArray.put(dayBean.getDay(), dayBean);
            }
        }

        List<Integer> dakaData = new ArrayList<>();

        if (StringUtils2.isNotEmpty(monthBean.getSign().getSignInList())) {
            // Sign-ins are millisecond timestamps reduced to day of month in the device's default
            // time zone, so a stamp on the 5th adds 5. Month and year are dropped.
            for (long daka : monthBean.getSign().getSignInList()) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(daka);
                dakaData.add(c.get(Calendar.DAY_OF_MONTH));
            }
        }

        for (CalendarDayBean data : monthData) {
            // Entries with day 0 carry no date and are left unmarked.
            if (data.getDay() == 0) {
                continue;
            }

            CalendarDayCourseBean item = dataArray.get(data.getDay());
            // A course entry counts only when its own day is positive.
            if (item != null && item.getDay() > 0) {
                data.setHasCourse(true);
            }

            if (item != null && StringUtils2.isNotEmpty(item.getDayCourse())) {
                data.setCourses(item.getDayCourse());

                // Caching here lets getCachedDayCourses and loadDay serve this day without a
                // request.
                String dayKey = data.getYear() + "-" + data.getMonth() + "-" + data.getDay();
                dayCache.put(dayKey, item.getDayCourse());
            }
            // The signed flag is set to true or false on every dated cell.
            data.setSigned(dakaData.contains(data.getDay()));
        }

        view.setCalendarDays(monthData);
    }

    /**
     * Starts on the current year and month from DateUtils, parsed with Integer.valueOf, which
     * throws NumberFormatException on a non-numeric string. No data is loaded until refresh or a
     * load method is called.
     */
    public CalendarPresenter(CalendarView2 view) {
        this.view = view;
        this.model = new CalendarRepository();
        TormeVelRepository mClassModel = new TormeVelRepository();
        this.monthCache = new MemoryCache<>(12);
        this.dayCache = new MemoryCache<>(30);

        calendarHelper = new CalendarDataHelper();

        String syear = DateUtils.getCurrentYear();
        String smonth = DateUtils.getCurrentMonth();

        this.year = Integer.valueOf(syear);
        this.month = Integer.valueOf(smonth);
    }

    /**
     * 获取缓存的某日课程
     */
    public List<CalendarCourseBean> getCachedDayCourses(int year,int month,int day){
        // Uses the same key format as bindMonthData and loadDay, and returns whatever dayCache.get
        // gives for a missing key.
        String key = year + "-" + month + "-" + day;
        return dayCache.get(key);
    }

    /**
     * 查询状态并检查拦截
     *
     * @param classBean 班级对象
     * @param course 课程实体
     */
    public void checkFiltStatus(final ClassListBean classBean,final CalendarCourseBean course){
        // The fetched status is stored before checkIntercept runs, so that check sees fresh data.
        // No-data and no-network results leave filterStatus and the view untouched. The loading
        // hooks check view for null.
        ClassListFiltHelper.getInstance().getFiltStatusByNet(classBean.getClassStudentId(), new DataCallback<FiltStatusBean>() {
            @Override
            public void successCallBack(FiltStatusBean data, int showType, boolean isCacheOrLocal) {
                filterStatus = data;
                checkIntercept(classBean,course);
            }

            @Override
            public void noDataCallBack(int showType, boolean isCacheOrLocal) {

            }

            @Override
            public void noNetCallBack(int showType, boolean isCacheOrLocal) {

            }
        }, new ShareLoadingCallback() {
            @Override
            public void showShareLoading() {
                if (view != null) {
                    view.showShareLoading();
                }
            }

            @Override
            public void hideShareLoading() {
                if (view != null) {
                    view.hideShareLoading();
                }
            }

            @Override
            public void onShareSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * 查询滚动填报信息并检查拦截
     *
     * @param classBean 班级对象
     * @param course 课程实体
     */
    public void checkRollFill(final ClassListBean classBean,final CalendarCourseBean course){
        // The result itself is not used: success only reruns checkIntercept against the
        // filterStatus stored earlier by checkFiltStatus.
        ClassListFiltHelper.getInstance().getRollFillByNet(new DataCallback() {
            @Override
            public void successCallBack(Object data, int showType, boolean isCacheOrLocal) {
                checkIntercept(classBean,course);
            }

            @Override
            public void noDataCallBack(int showType, boolean isCacheOrLocal) {

            }

            @Override
            public void noNetCallBack(int showType, boolean isCacheOrLocal) {

            }
        }, new ShareLoadingCallback() {
            @Override
            public void showShareLoading() {
                if (view != null) {
                    view.showShareLoading();
                }
            }

            @Override
            public void hideShareLoading() {
                if (view != null) {
                    view.hideShareLoading();
                }
            }

            @Override
            public void onShareSubscribe(Disposable disposable) {
            }
        });
    }

    public void loadDakaShareMsg(){
        // Passes the share message straight to the view; failures are ignored.
        model.getDakaShareMsg(new MVPModelCallbacks<DakaShareMsgEntity>() {

            @Override
            public void onSuccess(DakaShareMsgEntity msgEntity) {
                view.onDakaShareMsg(msgEntity);
            }

            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Returns true, meaning block, when filterStatus is still null, and in that case the view is
     * not called. Otherwise the helper's code goes to the view and only code 0 lets the course
     * through: 0 gives false and any other value gives true.
     */
    public boolean checkIntercept(ClassListBean classBean,final CalendarCourseBean course){
        boolean needIntercept = true;
        if(filterStatus != null){
            int filtIntercept = ClassListFiltHelper.getInstance().isNeedIntercept(classBean.getClassStudentId(),
                    filterStatus.getClassOpenNoticeStatus(), filterStatus.getAgreementStatus(),
                    filterStatus.getAgreementType(), filterStatus.getInsuranceId());
            if (null != view) {
                view.onCourseAction(filtIntercept, classBean, course);
            }
            needIntercept = filtIntercept != 0;
        }
        return needIntercept;
    }

    public void nextMonth() {
        // The range ends at December 2050, where the call does nothing. Past December the month
        // wraps, so 2024-12 becomes 2025-1.
        if (year == 2050 && month == 12) {
            return;
        }

        month++;
        if (month == 13) {
            month = 1;
            year++;
        }

        loadMonth(year, month);
    }

    public void prevMonth() {
        // The range starts at January 2000. January wraps back, so 2025-1 becomes 2024-12.
        if (year == 2000 && month == 1) {
            return;
        }

        month--;
        if (month == 0) {
            month = 12;
            year--;
        }

        loadMonth(year, month);
    }

    /**
     * On a cache miss the bare grid and title show at once, and the server result replaces them
     * later. On a hit, bindMonthData renders straight away. bindMonthData uses the year and month
     * fields, which match these parameters when the call comes from nextMonth, prevMonth or
     * refresh.
     */
    public void loadMonth(final int year, final int month) {
        String key = year + "" + month;
        CalendarMonthDataBean monthBean = monthCache.get(key);
        if (monthBean == null) {
            List<CalendarDayBean> monthData = calendarHelper.getMonthDays(year, month);
            view.setCalendarDays(monthData);
            view.setMonthTitle(year, month);

            MVPModelCallbacks<CalendarMonthDataBean> dataObserver = new MVPModelCallbacks<CalendarMonthDataBean>() {

                @Override
                public void onSuccess(CalendarMonthDataBean data) {
                    // Stored under this request's year and month, then rendered by bindMonthData.
                    // Errors leave the bare grid in place and cache nothing, so the next call
                    // requests again.
                    String key = year + "" + month;
                    monthCache.put(key, data);

                    bindMonthData();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onException(BaseModel model) {
                }
            };

            // 月份参数从 0 开始
            model.getMonthData((int)UserInfoUtils.getUserId2(),
                    DateUtils.getMonthStart(month - 1, year),
                    DateUtils.getMonthEnd(month - 1, year),
                    dataObserver);
        } else {
            bindMonthData();
        }
    }

    /**
     * Loads one day's courses into dayCache and asks the view to refresh. The key doubles as the
     * yyyy-MM-dd string that is parsed into the start time sent to getDayData.
     */
    public void loadDay(final int year, final int month, final int day) {
        String key = year + "-" + month + "-" + day;
        long start = DateUtils.parseDate(key, "yyyy-MM-dd");

        List<CalendarCourseBean> data = dayCache.get(key);
        if (data != null) {
            refreshDayView();
        } else {
            MVPModelCallbacks<CalendarDayDataBean> dataObserver = new MVPModelCallbacks<CalendarDayDataBean>() {

                @Override
                public void onSuccess(CalendarDayDataBean dataBean) {
                    // Empty results are neither cached nor shown, so the view is not refreshed and
                    // a later call asks the server again.
                    if (StringUtils2.isNotEmpty(dataBean.getCourses())) {
                        dayCache.put(key, dataBean.getCourses());

                        refreshDayView();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onException(BaseModel model) {
                }
            };
            model.getDayData((int)UserInfoUtils.getUserId2(), start, dataObserver);

        }
    }

    /**
     * Only tells the view to reload; this presenter passes no data with the call.
     */
    public void refreshDayView() {
        view.loadMonthCourses();
    }

    /**
     * Passes sign-in info to the view; failures are ignored.
     */
    public void loadDakaInfo() {
        model.getDakaInfo((int)UserInfoUtils.getUserId2(), new MVPModelCallbacks<DakaInfoEntity>() {
                    @Override
                    public void onSuccess(DakaInfoEntity dakaInfoEntity) {
                        view.onDakaInfo(dakaInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onException(BaseModel model) {

                    }
                });
    }

    /**
     * Reloads the current month, sign-in info and share message. The three requests are issued in
     * turn, and each reports to the view through its own callback.
     */
    public void refresh() {
        view.setMonthTitle(year, month);
        loadMonth(year, month);
        loadDakaInfo();
        loadDakaShareMsg();
    }

    /**
     * If TormeVelFrameHelper finds no class for the course, a data-error toast appears and no
     * request is made. Otherwise extra info is fetched and handed to view.playCourse with the
     * class student id; errors and exceptions both show the network-error toast.
     */
    public void openCourse(final CalendarCourseBean course) {
        final ClassListBean classBean = TormeVelFrameHelper.findClassById(course.getClassId());
        if (classBean == null) {
            String tip = AppContextHolder.getContext().getString(R.string.data_error_tip);
            ToastUtil2.showCenter(tip);
        }else{
            com.evdanix.cyleria.api.ReuseTormeVelApi.getCourseExtraInfo(course.getCourseId(), classBean.getClassStudentId(), classBean.getClassTypeId(), new MVPModelCallbacks<CourseExtraInfoBean>() {

                @Override
                public void onSuccess(CourseExtraInfoBean data) {
                    view.playCourse(data, course, classBean.getClassStudentId());
                }

                @Override
                public void onError(Throwable e) {
                    String tip = AppContextHolder.getContext().getString(R.string.ai_str_duia_d_net_error_tip);
                    ToastUtil2.showCenter(tip);
                }

                @Override
                public void onException(BaseModel model) {
                    String tip = AppContextHolder.getContext().getString(R.string.ai_str_duia_d_net_error_tip);
                    ToastUtil2.showCenter(tip);
                }
            });
        }
    }
}
