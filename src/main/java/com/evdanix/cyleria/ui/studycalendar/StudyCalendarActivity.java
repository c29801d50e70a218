/*
 * Shows a month calendar grid and the courses of the chosen day, and acts as the CalendarView2
 * view that CalendarPresenter drives. The presenter pushes days, the month title and course lists
 * in through the view callbacks, and user actions go back out as presenter calls. Setup runs in a
 * fixed order: initDataBeforeView creates the presenter, views are bound and configured,
 * initDataAfterView builds both adapters and calls presenter.refresh, and then listeners are
 * bound. Course taps arrive through onCourseAction and as EventBus events to onItemClick. Sign-in
 * state is read from IntegralAExportHelper on each resume and on the sign button, and it updates
 * the button text, today's mark and the total-days label.
 */
package com.evdanix.cyleria.ui.studycalendar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.CalendarCourseBean;
import com.evdanix.cyleria.entity.CalendarDayBean;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.hepler.ClassListFiltHelper;
import com.evdanix.cyleria.hepler.LivingVodHelperProxy;
import com.evdanix.cyleria.ui.studycalendar.adapter.StudyCalendarAdapter;
import com.evdanix.cyleria.ui.studycalendar.adapter.StudyCalendarCourseAdapter;
import com.evdanix.cyleria.ui.studycalendar.weiget.StudyCalendarTipDialog;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import calendarview.CalendarView2;

import app.tormevel.calendar.CalendarPresenter;

import app.helper.StringUtils2;

@NBSInstrumented
public class StudyCalendarActivity extends DActivity implements CalendarView2 {

    ImageView previousMonthView;
    ImageView nextMonthView;
    ImageView tipView;
    /*  打卡*/
    TextView dakaText;
    TitleView titleView;
    TextView monthText;
    TextView totalDayText;
    RecyclerView calendarView;
    RecyclerView courseView;
    TextView courseEmptyText;

    /* 日历的适配器*/
    StudyCalendarAdapter calendarAdapter;
    /* 课程的适配器*/
    StudyCalendarCourseAdapter courseAdapter;
    private ProgressDialog shareLoadingDialog;

    /**
     * Created in initDataBeforeView, so it exists before any view or adapter callback can reach
     * it.
     */
    CalendarPresenter presenter;

    /* 签到状态*/
    int signState;

    private void setupTransition() {
        TransitionSet set = new TransitionSet();
        set.setDuration(500);
        Fade enter = new Fade(Fade.IN);
        Fade out = new Fade(Fade.OUT);
        set.addTransition(new ChangeBounds());
        set.addTransition(enter);
        set.addTransition(out);
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.excludeChildren(RecyclerView.class, true);
        set.excludeTarget(calendarView, true);

        TransitionSet set2 = new TransitionSet();
        set2.addTransition(new Fade(Fade.IN));
        set2.addTransition(new Fade(Fade.OUT));
        set2.setDuration(500);
    }

    /**
     * Keeps the selected day-of-month when the newly shown month is long enough, otherwise clamps
     * it to that month's last day. It takes the adapter's final list entry as the month's last
     * day. Example: 31 selected and the last entry is day 30, so 30 is selected; 15 selected gives
     * 15. An empty day list would make days.get(-1) throw.
     */
    private void selectLastDate() {
        List<CalendarDayBean> days = calendarAdapter.getDays();
        CalendarDayBean dayBean = days.get(days.size() - 1);
        // Compares the last day against the previously selected day number; the year and month
        // always come from the last entry.
        if (dayBean.getDay() >= calendarAdapter.getSelectedDay()) {
            calendarAdapter.setSelectedDate(dayBean.getYear(), dayBean.getMonth(), calendarAdapter.getSelectedDay());
        } else {
            calendarAdapter.setSelectedDate(dayBean.getYear(), dayBean.getMonth(), dayBean.getDay());
        }
    }

    @Override
    public void setMonthTitle(int year, int month) {
        monthText.setText(getString(R.string.ai_calendar_month_format, year, month));
    }

    @Override
    public void onCourseAction(int clickType, ClassListBean classBean, CalendarCourseBean course) {
        switch (clickType) {
            case 0:
                // State 1 shows a toast instead of opening, the same check that onItemClick
                // applies.
                if (course.getState() == 1) {
                    ToastUtils2.showCenterSequence("\u8bfe\u7a0b\u672a\u5f00\u59cb");
                } else {
                    presenter.openCourse(course);
                }
                break;
            case 1:
                // The ClassListFiltHelper tips take ids from classBean, which must be non-null for
                // cases 1, 3, 4, 5 and 6.
                ClassListFiltHelper.getInstance().showClassOpenTip(StudyCalendarActivity.this, classBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 2:
                ClassListFiltHelper.getInstance().showRollCardTip(StudyCalendarActivity.this, getSupportFragmentManager());
                break;
            case 3:
                presenter.checkRollFill(classBean, course);
                break;
            case 4:
                ClassListFiltHelper.getInstance().showXieYiTip(StudyCalendarActivity.this, classBean.getClassId(), classBean.getOrderId(), classBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 5:
            case 6:
                ClassListFiltHelper.getInstance().showBaoXianTip(StudyCalendarActivity.this, classBean.getClassId(), classBean.getOrderId(), classBean.getClassStudentId(), getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void playCourse(CourseExtraInfoBean extraInfo, CalendarCourseBean course, int fromtype) {
        if (extraInfo == null) {
            ToastUtils2.showCenter("\u8001\u5e08\u672a\u4e0a\u4f20\u8bfe\u4ef6");
            return;
        }

        // 直播课程 直接播放
        if (course.getState() == 2) {
            // The room type is matched without regard to case, and interview-class courses of type
            // 2 are refused with a toast.
            if ("INTERVIEW_CLASS".equalsIgnoreCase(course.getClassRoomType())) {
                if (course.getType() == 2) {
                    ToastUtils2.showCenter("\u8bf7\u5230\u5b98\u7f51\u4e0a\u8bfe");
                    return;
                }

                LivingVodHelperProxy.toMNChapterLiving(course.getClassId(), course.getCourseId(), extraInfo);

            } else {
                ClassListBean top = TormeVelFrameHelper.findClassById(course.getClassId());
                // An unknown class id falls back to an empty ClassListBean, so the getters below
                // read default field values instead of throwing.
                if (top == null) {
                    top = new ClassListBean();
                }

                // top.getClassChat()==1 becomes the boolean chat flag, and the class type id is
                // passed as a string.
                TormeVelFrameHelper.playCourseLiving(false, 0, course.getClassId(), course.getCourseId(), course.getClassTypeName(),
                        course.getChapterName(), course.getCourseName(), null, null, String.valueOf(top.getClassTypeId()),
                        top.getClassChat()==1, top.getRedpackNotice(), extraInfo.getType(), extraInfo, top.getSkuId());

                // 直播事件
                StatisticsHelper.recordPlayEvent("\u8bfe\u7a0b\u65e5\u5386", "1");
            }

        } else if (course.getState() == 3) {

            // 回放课程
            if (StringUtils2.isNotEmpty(course.getExtra()) && TormeVelHelper.getVideoBean(course.getExtra()) != null
                    && TormeVelHelper.getVideoBean(course.getExtra()).getStatus() == 0) {
                // Replay is refused only when extra is non-empty, parses to a video bean, and that
                // bean's status is 0; in every other case replay goes ahead.
                ToastUtils2.showCenter("\u672c\u8282\u8bfe\u4e0d\u652f\u6301\u56de\u653e");
                return;
            }

            ClassListBean top = TormeVelFrameHelper.findClassById(course.getClassId());
            if (top == null) {
                top = new ClassListBean();
            }

            TormeVelFrameHelper.playCourseRecord(false, 0, course.getClassId(), course.getCourseId(), course.getClassTypeName(),
                    course.getChapterName(), course.getCourseName(), course.getStartTime(), course.getEndTime(),
                    String.valueOf(top.getClassTypeId()), top.getClassChat()==1, extraInfo.getType(), false,
                    null, extraInfo, top.getSkuId(), null);

            // 回放事件
            StatisticsHelper.recordRecordEvent("\u8bfe\u7a0b\u65e5\u5386", "2");
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        // FBIA looks views up by id; every field bound here is dereferenced later without a null
        // check.
        ViewGroup top = FBIA(R.id.study_calendar_root_v);
        titleView = FBIA(R.id.study_calendar_tiv);

        calendarView = FBIA(R.id.study_calendar_rv);
        courseView = FBIA(R.id.study_calendar_course_rv);

        previousMonthView = FBIA(R.id.study_calendar_previous_month_iv);
        nextMonthView = FBIA(R.id.study_calendar_next_month_iv);

        monthText = FBIA(R.id.study_calendar_month_tv);
        tipView = FBIA(R.id.study_calendar_tip_iv);

        dakaText = FBIA(R.id.study_calendar_daka_iv);
        totalDayText = FBIA(R.id.study_calendar_total_day_tv);

        courseEmptyText = FBIA(R.id.study_calendar_course_empty_tv);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_study_calendar;
    }

    @Override
    public void showDayCourses(CalendarDayBean dayBean) {

        setupTransition();

        if (dayBean.isHasCourse()) {
            courseView.setVisibility(View.VISIBLE);
            courseEmptyText.setVisibility(View.GONE);
            if (StringUtils2.isNotEmpty(dayBean.getCourses())) {
                courseAdapter.setCourses(dayBean.getCourses());
                return;
            }

            // The course list is already visible here, so it shows the old adapter contents until
            // the load result replaces them.
            presenter.loadDay(dayBean.getYear(), dayBean.getMonth(), dayBean.getDay());

        } else {
            courseView.setVisibility(View.GONE);
            courseEmptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideShareLoading() {
        // Guarded because the dialog is only created on the first showShareLoading call.
        if (this.shareLoadingDialog != null) {
            this.shareLoadingDialog.dismiss();
        }
    }

    @Override
    public void initDataAfterView() {
        // Both adapters must exist before presenter.refresh, since refresh results are delivered
        // into them.
        calendarAdapter = new StudyCalendarAdapter(this);
        calendarView.setAdapter(calendarAdapter);

        courseAdapter = new StudyCalendarCourseAdapter(this);
        courseView.setAdapter(courseAdapter);

        presenter.refresh();
    }

    @Override
    public void initDataBeforeView() {
        presenter = new CalendarPresenter(this);

        // 点名补卡
        int isRollFill = ClassListFiltHelper.getInstance().getIsRollFill();
        // A value of zero or below triggers a network fetch with null arguments; positive values
        // are used as cached.
        if (isRollFill <= 0) {
            ClassListFiltHelper.getInstance().getRollFillByNet(null, null);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.statusBarColor(R.color.cl_000000).init();
    }

    /** The calendar adapter that initListener binds is made in initDataAfterView. */
    @Override
    protected boolean listenersAfterData() {
        return true;
    }

    @Override
    public void initListener() {
        // All four buttons route to onClick, with repeat taps within one second dropped.
        BindingClickHelper.bindClickThrottled1s(previousMonthView, this);
        BindingClickHelper.bindClickThrottled1s(nextMonthView, this);
        BindingClickHelper.bindClickThrottled1s(tipView, this);
        BindingClickHelper.bindClickThrottled1s(dakaText, this);

        // calendarAdapter is non-null here only because listenersAfterData returns true.
        calendarAdapter.setOnDaySelectedListener(this::showDayCourses);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // 一周七天
        calendarView.setLayoutManager(new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Vertical scrolling is turned off here too, so the course list does not scroll on its
        // own.
        courseView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        titleView.setTitleText(getString(R.string.ai_calendar_title), R.color.cl_d3af62);

        titleView.setBgColor(R.color.cl_000000);
        titleView.setLeftIcon(R.drawable.ai_v488_ic_calendar_back, new TitleView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the finish call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StudyCalendarActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setCalendarDays(List<CalendarDayBean> days) {
        calendarAdapter.setDays(days);
    }

    @Override
    public void loadMonthCourses() {
        // Reads the presenter's cache for the date currently selected in the calendar adapter and
        // shows it, even if the result is empty.
        List<CalendarCourseBean> days = presenter.getCachedDayCourses(calendarAdapter.getSelectedYear(), calendarAdapter.getSelectedMonth(), calendarAdapter.getSelectedDay());
        setCourseList(days);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        setupTransition();

        if (id == R.id.study_calendar_previous_month_iv) {
            presenter.prevMonth();
            // Reselects a day after switching months so the selection stays inside the displayed
            // month, as traced in selectLastDate.
            selectLastDate();

        } else if (id == R.id.study_calendar_next_month_iv) {
            presenter.nextMonth();
            selectLastDate();

        } else if (id == R.id.study_calendar_tip_iv) {
            StudyCalendarTipDialog dialog = new StudyCalendarTipDialog();
            // An empty tag is passed when showing the tip dialog.
            dialog.show(getSupportFragmentManager(), "");

        } else if (id == R.id.study_calendar_daka_iv) {

            // The sign button's own label decides the branch. It is compared with the literal
            // written in the fallback branches below, so an unsigned state starts a sign-in and
            // the other labels open the share dialog.
            if (dakaText.getText().toString().equals("\u7b7e\u5230")) {
                // 获取积分信息之后再做判断和提示
                IntegralAExportHelper.getInstance().reflex_integralSign(getLayoutInflater(), getSupportFragmentManager(), new IntegralSignStateListener() {
                    @Override
                    public void signInfo(int todayIntegral, int state, int myIntegral, int totalSignNum) {
                        signState = state;
                        // States 1 and 2 both mark today as signed and differ only in the label;
                        // any other state resets it to the unsigned label.
                        if (signState == 1) {
                            dakaText.setText("\u67e5\u770b\u65e5\u7b7e\u5361 \u5206\u4eab\u8fd8\u53ef\u8d5a\u79ef\u5206");
                            calendarAdapter.markTodaySigned(true);
                        } else if (signState == 2) {
                            dakaText.setText("\u67e5\u770b\u65e5\u7b7e\u5361");
                            calendarAdapter.markTodaySigned(true);
                        } else {
                            dakaText.setText("\u7b7e\u5230");
                            calendarAdapter.markTodaySigned(false);
                        }

                        // Updated on every callback, whatever the state.
                        setTotalSignDays(totalSignNum);
                    }

                    @Override
                    public void signErroOrException(IntegralSignStateListener.StateInfo state, String msg) {
                    }
                });

            } else {
                IntegralAExportHelper.getInstance().showDaySignShareDialog(getSupportFragmentManager(), getLayoutInflater());
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * EventBus delivers CalendarCourseBean posts here on the main thread, with priority 1 among
     * subscribers to the same event type.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(CalendarCourseBean entity) {

        ClassListBean classBean = TormeVelFrameHelper.findClassById(entity.getClassId());
        // Courses whose class is not found locally stop with a data-error toast.
        if (classBean == null) {
            ToastUtils2.showCenter(getString(R.string.data_error_tip));
            return;
        }

        // Classes that need a network check go through presenter.checkFiltStatus; only the others
        // are opened directly after the state-1 check.
        if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(classBean.getClassStudentId())) {
            presenter.checkFiltStatus(classBean, entity);

        } else {
            if (entity.getState() == 1) {
                ToastUtils2.showCenterSequence("\u8bfe\u7a0b\u672a\u5f00\u59cb");
            } else {
                presenter.openCourse(entity);
            }
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Sign state is fetched again on each resume, so the label, today's mark and the total
        // stay current after leaving and returning. The mapping matches the sign-button callback
        // in onClick.
        IntegralAExportHelper.getInstance().signInfo(new IntegralSignStateListener() {
            @Override
            public void signInfo(int todayIntegral, int state, int myIntegral, int totalSignNum) {
                signState = state;
                if (signState == 1) {
                    dakaText.setText("\u67e5\u770b\u65e5\u7b7e\u5361 \u5206\u4eab\u8fd8\u53ef\u8d5a\u79ef\u5206");
                    calendarAdapter.markTodaySigned(true);
                } else if (signState == 2) {
                    dakaText.setText("\u67e5\u770b\u65e5\u7b7e\u5361");
                    calendarAdapter.markTodaySigned(true);
                } else {
                    dakaText.setText("\u7b7e\u5230");
                    calendarAdapter.markTodaySigned(false);
                }

                setTotalSignDays(totalSignNum);
            }

            @Override
            public void signErroOrException(IntegralSignStateListener.StateInfo state, String msg) {
            }
        }, getLayoutInflater());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void showShareLoading() {
        // Created once and reused on later calls; it can be dismissed by the user.
        if (this.shareLoadingDialog == null) {
            this.shareLoadingDialog = new ProgressDialog();
            this.shareLoadingDialog.setDismissible(true);
            this.shareLoadingDialog.setMessage("\u52a0\u8f7d\u4e2d...");
        }


        // A null tag is passed when the dialog is shown.
        shareLoadingDialog.show(this.getSupportFragmentManager(), null);
    }

    /**
     * Replaces the course adapter's contents, without changing whether the list or the empty text
     * is visible.
     */
    public void setCourseList(List<CalendarCourseBean> days) {
        courseAdapter.setCourses(days);
    }

    public void setTotalSignDays(int days) {
        // The count is formatted into a string resource; for example, days = 5 fills the
        // resource's placeholder with 5.
        totalDayText.setText(getString(R.string.ai_calendar_total_sign, days));
    }

    @Override
    public void onDakaInfo(DakaInfoEntity entity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end is marked after it, so the measured
        // span covers the base class setup, including the initData and initView steps.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onDakaShareMsg(DakaShareMsgEntity entity) {
    }
}
