/*
 * Shows the main-line course screen for the class passed in as the classBean extra. It hosts a
 * CourseFragment in fl_container, asks CoursePresenter for chapters and hands loaded chapters to
 * that fragment. The fragment reports its scroll progress back through onScrollProgress, which
 * fades the top bar and title between dark and light and drives the black and white back and
 * download icons in opposite directions. For classes whose InterviewTagHelper type is 2, the
 * interview state is fetched on resume and shown as a button that opens either the appointment
 * flow or its details. The lifecycle overrides add only tracing hooks around the superclass calls.
 */
package com.evdanix.cyleria.ui_new.course.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.cyleria.hepler.ClassJumpHelper;
import com.evdanix.cyleria.hepler.ClassHelper;
import com.evdanix.cyleria.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.cyleria.ui_new.course.presenter.CoursePresenter;
import com.evdanix.cyleria.ui_new.other_class.InterviewView;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.utils.ListUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;
import java.util.Map;

/**
 * @description :主线课页面
 */
@NBSInstrumented
public class CourseActivity extends DActivity implements ClassBaseFragment.ClassBaseInteraction, ClassCourseView, ChapterDataListener, InterviewView {

    /**
     * 数据层
     */
    protected CoursePresenter presenter;
    /**
     * Read from the intent in initData; loadData and postChapterRefresh dereference it directly,
     * so this activity needs the classBean extra to be present.
     */
    private ClassListBean classBean;

    /**
     * UI层
     */
    private CourseFragment courseFragment;
    private RelativeLayout topLayout;
    private RelativeLayout interviewLayout;
    private TextView titleView;
    private TextView orderPlacementView;
    private ImageView backBlackView;
    private ImageView backWhiteView;
    private ImageView downloadBlackView;
    private ImageView downloadWhiteView;
    /**
     * Built by initAnimation from the four icon views and moved only through setPercent in
     * onScrollProgress.
     */
    private ExpectAnim expectAnim;
    /**
     * Starts true so the first onResume loads the interview state. onResume clears it, and tapping
     * the order-placement button sets it again, so the state is reloaded once when the user comes
     * back from the appointment screens.
     */
    private boolean needRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.ai_activity_course;
    }

    @Override
    public void initData() {
        classBean = getIntent().getParcelableExtra("classBean");
        // The activity itself is passed for all three arguments, since it implements the callback
        // interfaces (ClassCourseView, ChapterDataListener, InterviewView) that results such as
        // setChapters and showInterviewState come back through.
        presenter = new CoursePresenter(this, this, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // findViews must run before initAnimation, because the animation captures the icon view
        // references and would otherwise be built on null views.
        findViews();
        initAnimation();

        addCourseFragment(savedInstanceState);
    }

    /**
     * Only adds the fragment on a fresh start; after recreation the fragment manager restores the
     * fragment itself, and courseFragment is looked up from the container.
     */
    private void addCourseFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // On a fresh start the container is normally empty and a new fragment is created. If
            // one is already there, that same instance is removed in a transaction committed on
            // its own and then re-added by the second transaction below.
            if (fm.findFragmentById(R.id.fl_container) == null) {
                courseFragment = new CourseFragment();
            } else {
                courseFragment = (CourseFragment) fm.findFragmentById(R.id.fl_container);
                ft.remove(courseFragment);
                fm.popBackStack();
                ft.commit();
                ft = fm.beginTransaction();
            }
            ft.add(R.id.fl_container, courseFragment);
            ft.commit();
        } else {
            courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public void afterViewCreated(View title, Bundle savedInstanceState) {
        titleView.setText("主线课程");
    }

    @Override
    public void loadData() {
        // The user id and SKU id are narrowed from long to int with a plain cast, so only values
        // within the int range pass through unchanged.
        presenter.loadChapters((int) AccountHelper.getUserId(), classBean.getClassId(), classBean.getClassStudentId(), (int) AccountHelper.getSkuId(), 0, 1);
    }

    private void findViews() {
        topLayout = FBIA(R.id.rl_top_layout);

        titleView = FBIA(R.id.tv_title);

        backBlackView = FBIA(R.id.iv_back_black);
        backWhiteView = FBIA(R.id.iv_back_white);

        downloadBlackView = FBIA(R.id.iv_download_black);
        downloadWhiteView = FBIA(R.id.iv_download_white);

        orderPlacementView = FBIA(R.id.tv_order_placement);
        interviewLayout = FBIA(R.id.rl_interview_layout);
    }

    @Override
    public void setListeners() {
        ClickHelper.setClickListener(backBlackView, this);
        ClickHelper.setClickListener(backWhiteView, this);
        ClickHelper.setClickListener(downloadBlackView, this);
        ClickHelper.setClickListener(downloadWhiteView, this);
        ClickHelper.setClickListener(orderPlacementView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_black || id == R.id.iv_download_white) {
            openOfflineCache();
        } else if (id == R.id.tv_order_placement) {
            // Marks the interview state as stale so that onResume fetches it again after the user
            // returns.
            needRefresh = true;
            // The tag is the interview type stored by showInterviewState: 1 opens the appointment
            // flow and any other value opens the appointment details, both keyed by the
            // class-student id as a string. The cast needs showInterviewState to have set the tag
            // first.
            if ((int) v.getTag() == 1) {
                ClassJumpHelper.openAppointment(this, "" + classBean.getClassStudentId());
            } else {
                ClassJumpHelper.openAppointmentDetail(this, "" + classBean.getClassStudentId());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.a(this)
                .d(true)
                .a(R.color.cl_13110f)
                .f(false)
                .b(false)
                .a();
    }

    /**
     * [缓存]
     */
    public void openOfflineCache() {
        // ClassHelper decides whether this class may open the cache screen; when it intercepts,
        // nothing else happens here.
        if (ClassHelper.isIntercepted(this, classBean)) {
            return;
        }
        if (NetworkUtils.isConnected(this)) {
            Intent intent = new Intent(this, AddOfflineCacheActivity.class);
            // The learnParamBean extra is forwarded unchanged from this activity's own intent; the
            // activity never reads it itself.
            intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
            startActivity(intent);
        } else {
            ToastHelper2.showToast((CharSequence) "网络连接异常，请检查您的网络");
        }
    }

    //=======================================================================主线课[DATA]
    @Override
    public void setChapters(List<ChapterBean> chapterBeans) {
        // With no fragment or an empty chapter list nothing is forwarded, so the fragment keeps
        // whatever it showed before.
        if (courseFragment != null && ListUtils.isNotEmpty(chapterBeans)) {
            courseFragment.onChaptersLoaded(chapterBeans);
        }
    }

    private void initAnimation() {
        // Each white icon gets the two expectations in one order and its black counterpart gets
        // the same two swapped. As the percent moves from 0 to 1, the two versions of an icon are
        // driven toward opposite ends.
        expectAnim = new ExpectAnim()

                .expect(backWhiteView)
                .toBe(Expectations.d(), Expectations.e())
                .expect(backBlackView)
                .toBe(Expectations.e(), Expectations.d())

                .expect(downloadWhiteView)
                .toBe(Expectations.d(), Expectations.e())
                .expect(downloadBlackView)
                .toBe(Expectations.e(), Expectations.d())
                .toAnimation();
    }

    @Override
    public void onScrollProgress(float scrollProgress) {
        // scrollProgress is expected in 0..1. At 0.5, alpha is (int) 127.5 = 127 and the
        // complement is 128, so the bar is a mid gray and the title the inverse gray. At 0 the bar
        // component is 0 (black) and the text 255 (white), and at 1 the reverse. Color.parseColor
        // accepts the string only if each toHex result has two hex digits, so that three copies
        // form #RRGGBB.
        int alpha = (int) (255 * scrollProgress);
        String valueHex = ListUtils.toHex(alpha);
        String valueRHex = ListUtils.toHex(255 - alpha);

        topLayout.setBackgroundColor(Color.parseColor("#" + valueHex + valueHex + valueHex));
        titleView.setTextColor(Color.parseColor("#" + valueRHex + valueRHex + valueRHex));
        expectAnim.setPercent(scrollProgress);
    }

    @Override
    public void onScheduleSelected(long classStudentId, String skuName, int duaCourseId, int classId) {
        // The presenter is created in initData, so this check covers a selection that arrives
        // before that.
        if (presenter != null) {
            presenter.selectSchedule(classStudentId, skuName, duaCourseId, classId);
        }
    }

    @Override
    public void showInterviewState(ClassInterViewBean interViewBean) {
        // A missing bean or type 0 hides the whole interview row. Any other type shows it: type 1
        // labels the button for booking a placement, and every other type labels it for viewing
        // details.
        if (interViewBean == null || interViewBean.getType() == 0) {
            interviewLayout.setVisibility(View.GONE);
            return;
        }
        interviewLayout.setVisibility(View.VISIBLE);
        if (interViewBean.getType() == 1) {
            orderPlacementView.setText("预约分班");
        } else {
            orderPlacementView.setText("查看详情");
        }
        // The type is kept as the button's tag, which onClick reads to choose the target screen.
        orderPlacementView.setTag(interViewBean.getType());
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Only class type 2 loads the interview state, and only while needRefresh is set. Clearing
        // the flag first means later resumes, such as returning from the cache screen, skip the
        // reload.
        if (classBean != null && presenter != null && InterviewTagHelper.getClassType(classBean) == 2 && needRefresh) {
            needRefresh = false;
            presenter.loadInterviewState(classBean.getClassId(), (int) AccountHelper.getUserId());
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cyleria.ui_new.course.view.CourseActivity");
    }

    @Override
    public void postChapterRefresh(Map<String, ScheduleUserInfoBean> scheduleUserInfoMap, Map<Integer, HomeWorkEntity> myHomeWorkMap) {
        Map<Long, TextDownBean> downBeanMap = presenter.getDownloadMap(classBean.getClassId());
        EventBusHelper.unregister(new ChapterRefreshEvent(scheduleUserInfoMap, myHomeWorkMap, downBeanMap, 0, 0));
    }

    /**
     * These lifecycle and key overrides only wrap the superclass call with tracing hooks: a begin
     * call before super and an end call after it, or a single notification for start and stop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
