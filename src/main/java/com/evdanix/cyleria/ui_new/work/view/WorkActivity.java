/*
 * Hosts a WorkFragment in the container, sets the screen title, and hides both download icons.
 * When requestWorkData is called, it asks the presenter for chapters; the list returned through
 * onChaptersLoaded is converted by the presenter and handed to the fragment. onTopScrollPercent
 * fades the top bar, title and status bar by the scroll fraction and swaps the two back icons
 * through an ExpectAnim. The lifecycle overrides only wrap the super calls with NBS tracing.
 */
package com.evdanix.cyleria.ui_new.work.view;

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
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.ui_new.course.presenter.CoursePresenter;
import com.evdanix.cyleria.ui_new.course.view.ClassBaseFragment;
import com.evdanix.cyleria.ui_new.course.view.ClassCourseView;
import com.evdanix.frame.AccountHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class WorkActivity extends DActivity implements ClassBaseFragment.ClassBaseInteraction, ClassCourseView {

    /**
     * Set in addWorkFragment, and onChaptersLoaded checks it for null before use.
     */
    private WorkFragment workFragment;

    // 班级列表信息
    private ClassListBean classBean;

    private RelativeLayout topLayout;
    private TextView titleView;
    private ImageView backBlackView, backWhiteView;
    private ImageView downloadBlackView, downloadWhiteView;

    private ExpectAnim expectAnim;

    protected CoursePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ai_activity_course;
    }

    @Override
    public void initData() {
        // The "classBean" extra must be present, because requestWorkData dereferences this value
        // without a check.
        classBean = getIntent().getParcelableExtra("classBean");
        presenter = new CoursePresenter(this);
    }

    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        // findViews must run first, since buildTopAnimation and initTitle use the views it looks
        // up.
        findViews();
        buildTopAnimation();
        addWorkFragment(savedInstanceState);

    }

    private void addWorkFragment(Bundle savedInstanceState) {
        // On a fresh start a fragment already in the container is removed and added again; after a
        // restore, the fragment the manager restored is reused.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            if (manager.findFragmentById(R.id.fl_container) == null) {
                workFragment = new WorkFragment();
            } else {
                workFragment = (WorkFragment) manager.findFragmentById(R.id.fl_container);
                // The removal is committed in its own transaction, after the back stack is popped.
                transaction.remove(workFragment);
                manager.popBackStack();
                transaction.commit();
                // A transaction can be committed only once, so the add needs a new one.
                transaction = manager.beginTransaction();
            }
            transaction.add(R.id.fl_container, workFragment);
            transaction.commit();
        } else {
            workFragment = (WorkFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public void initTitle(View contentView, Bundle savedInstanceState) {
        // Relies on titleView having been set by findViews.
        titleView.setText("家庭作业");
        downloadBlackView.setVisibility(View.GONE);
        downloadWhiteView.setVisibility(View.GONE);
    }

    /**
     * 请求作业题数据
     */
    @Override
    public void requestWorkData() {
        // The user and student ids are narrowed to int, and 0 and 2 are passed through as is.
        presenter.loadChapters((int) AccountHelper.getUserId(), classBean.getClassId(), classBean.getClassStudentId(), (int) AccountHelper.getStudentId(), 0,2);
    }

    private void findViews() {
        topLayout = FBIA(R.id.rl_top_layout);
        titleView = FBIA(R.id.tv_title);

        backBlackView = FBIA(R.id.iv_back_black);
        backWhiteView = FBIA(R.id.iv_back_white);

        downloadBlackView = FBIA(R.id.iv_download_black);
        downloadWhiteView = FBIA(R.id.iv_download_white);
    }

    @Override
    public void setClickListeners() {
        ClickHelper.setOnClick(backBlackView, this);
        ClickHelper.setOnClick(backWhiteView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        // Both back icons close the screen, whichever one is showing.
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar
                .with(this)
                .d(true)
                .a(R.color.cl_13110f)
                .f(false)
                .b(false)
                .a();
    }

    private void buildTopAnimation() {
        // The two back icons get the same two expectations in opposite order, so moving the
        // percent trades their states.
        expectAnim = new ExpectAnim()
                .expect(backWhiteView)
                .toBe(Expectations.d(),Expectations.e())
                .expect(backBlackView)
                .toBe(Expectations.e(),Expectations.d())
                .toAnimation();
    }

    @Override
    public void onTopScrollPercent(float scale) {

        // The background and the title get mirrored grays: at scale 0 the background is built from
        // 0 and the title from 255, and at scale 1 the other way round.
        String hex = ListUtils.toHex((int) (255 * scale));
        String grayHex = ListUtils.toHex(255 - (int) (255 * scale));

        topLayout.setBackgroundColor(Color.parseColor("#" + hex + hex + hex));
        titleView.setTextColor(Color.parseColor("#" + grayHex + grayHex + grayHex));

        // The status bar is given the same gray as the top layout.
        ImmersionBar.with(this)
                .a(true, 0.2f)
                .b(Color.parseColor("#" + hex + hex + hex))
                .a();

        // Drives the back-icon swap built in buildTopAnimation.
        expectAnim.setPercent(scale);

    }

    /**
     * 选择日程
     * @param date
     * @param chapterLevelName
     * @param chapterId
     * @param chapterSort
     */
    @Override
    public void onScheduleSelected(long date, String chapterLevelName, int chapterId, int chapterSort) {
        // Forwards the selection only if initData has already created the presenter.
        if (presenter != null) {
            presenter.selectSchedule(date,chapterLevelName,chapterId,chapterSort);
        }
    }

    /**
     * 加载日程数据
     * @param chapterBeans
     */
    @Override
    public void onChaptersLoaded(List<ChapterBean> chapterBeans) {
        // An empty list or a fragment that is not yet set leaves the fragment's chapters
        // unchanged.
        if (workFragment != null && ListUtils.isNotEmpty(chapterBeans)) {
            workFragment.setChapters(presenter.convertChapters(chapterBeans));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is covered.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
