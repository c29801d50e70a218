/*
 * Shows a class's chapters in a tabbed pager whose header changes shade as the user scrolls.
 * initData reads a ClassListBean from the intent, requestData asks CoursePresenter for the course,
 * and showChapters hands the result to SpecialPagerAdapter. Fragments report scroll progress
 * through onScrollProgress. That method repaints the top layout and the status bar and drives the
 * icon animation. At the two ends of the range it also flips tabState and the indicator colours.
 * tabState is pushed into each newly selected tab's fragment so it matches the header.
 */
package com.evdanix.cyleria.ui_new.special;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.hepler.ClassHelper;
import com.evdanix.cyleria.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.cyleria.ui_new.course.presenter.CoursePresenter;
import com.evdanix.cyleria.ui_new.course.view.ClassBaseFragment;
import com.evdanix.cyleria.ui_new.course.view.ClassCourseView;
import com.evdanix.cyleria.ui_new.special.adapter.SpecialPagerAdapter;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

@NBSInstrumented
public class SpecialActivity extends DActivity implements ClassBaseFragment.ClassBaseInteraction, ClassCourseView {

    /**
     * Each button exists as a white copy and a black copy. The animation gives each pair opposite
     * states, and both copies trigger the same action.
     */
    private ImageView backBlackView;
    private ImageView backWhiteView;
    private ImageView downloadBlackView;
    private ImageView downloadWhiteView;
    private ImageView zxBlackView;
    private ImageView zxWhiteView;

    SpecialPagerAdapter pagerAdapter;
    FixedIndicatorView indicatorView;
    IndicatorViewPager indicatorHelper;

    private RelativeLayout topLayout;

    private ExpectAnim expectAnim;
    /**
     * Holds 0 or 1, matching the last end of the scroll range that was reached. Progress values in
     * between leave it unchanged.
     */
    private int tabState = 0;
    protected CoursePresenter presenter;
    /**
     * Read from the launching intent, and used by both requestData and startOfflineCache.
     */
    private ClassListBean classBean;

    @Override
    public int getLayoutId() {
        return R.layout.ai_activity_special_course;
    }

    @Override
    public void initData() {
        classBean = getIntent().getParcelableExtra("classBean");
        presenter = new CoursePresenter(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        bindViews();
        initIndicator();
        initAnimation();
    }

    @Override
    public void requestData() {
        // The audit class id is passed as 0 here, while OtherActivity passes its class id. The
        // final 1 is the same in both.
        presenter.requestCourse((int) AccountHelper.getUserId(),
                classBean.getClassId() ,
                classBean.getClassStudentId(),
                (int) AccountHelper.getStudentId(), 0,1);
    }

    private void bindViews() {
        backBlackView = (ImageView) FBIA(R.id.iv_back_black);
        backWhiteView = (ImageView) FBIA(R.id.iv_back_white);
        downloadBlackView = (ImageView) FBIA(R.id.iv_download_black);
        downloadWhiteView = (ImageView) FBIA(R.id.iv_download_white);
        zxBlackView = (ImageView) FBIA(R.id.iv_zx_black);
        zxWhiteView = (ImageView) FBIA(R.id.iv_zx_white);

        topLayout = (RelativeLayout) FBIA(R.id.rl_top_layout);

    }

    @Override
    public void setListeners() {
        ClickHelper.setClickListener(backBlackView, this);
        ClickHelper.setClickListener(backWhiteView, this);
        ClickHelper.setClickListener(downloadBlackView, this);
        ClickHelper.setClickListener(downloadWhiteView, this);
        ClickHelper.setClickListener(zxBlackView, this);
        ClickHelper.setClickListener(zxWhiteView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        // Either copy of a button leads to the same action, so whichever copy is currently visible
        // works.
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_black || id == R.id.iv_download_white) {
            startOfflineCache();
        } else if (id == R.id.iv_zx_black || id == R.id.iv_zx_white) {
            // The consult buttons only show a message.
            ToastHelper.showMessage("咨询");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .d(true)
                .a(R.color.cl_13110f)
                .f(false)
                .b(false)
                .a();
    }

    /**
     * 开始下载
     */
    public void startOfflineCache() {
        // Checks the class record from the intent directly, with no ClassHelper lookup.
        if(ClassHelper.isCacheBlocked(SpecialActivity.this, classBean)){
            return;
        }
        if (NetworkUtils.isNetworkAvailable(SpecialActivity.this)) {
            Intent intent = new Intent(SpecialActivity.this, AddOfflineCacheActivity.class);
            // Forwards a learnParamBean extra only if the launching intent carried one, since this
            // class never writes that extra.
            intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
            startActivity(intent);
        } else {
            ToastHelper.showToast((CharSequence) "网络连接异常，请检查您的网络");
        }
    }

    private void initAnimation() {
        // Each white icon and its black twin get the same two expectations in swapped order.
        // Because of that, setPercent in onScrollProgress moves each pair in opposite directions.
        expectAnim = new ExpectAnim()
                .expect(backWhiteView)
                .toBe(Expectations.d(), Expectations.e())
                .expect(backBlackView)
                .toBe(Expectations.e(), Expectations.d())
                .expect(downloadWhiteView)
                .toBe(Expectations.d(), Expectations.e())
                .expect(downloadBlackView)
                .toBe(Expectations.e(), Expectations.d())
                .expect(zxWhiteView)
                .toBe(Expectations.d(), Expectations.e())
                .expect(zxBlackView)
                .toBe(Expectations.e(), Expectations.d())
                .toAnimation();
    }

    private void initIndicator() {
        indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(R.id.viewPager);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(ListUtils.getColor(R.color.cl_ffffff),ListUtils.getColor(R.color.cl_ffffff)).setSize(19.5f,15f));
        LayoutBar scrollBar = new LayoutBar(this, R.layout.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so tab changes, and with them the tabState push below, happen only
        // through the indicator.
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new SpecialPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int lastTabIndex, int nextTabIndex) {
                //改变Tab 状态
                if (lastTabIndex >= 0) {
                    ((TextView) indicatorHelper.getIndicatorView().getItemView(lastTabIndex)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) indicatorHelper.getIndicatorView().getItemView(nextTabIndex)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // onScrollProgress never notifies fragments, so this is where a newly shown
                // fragment learns the current header state.
                pagerAdapter.getFragment(nextTabIndex).setTabState(tabState);
            }
        });
        ((TextView) indicatorHelper.getIndicatorView().getItemView(viewPager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onViewCreatedExtra(View view, Bundle savedInstanceState) {

    }

    @Override
    public void showChapters(List<ChapterBean> chapters) {
        if (pagerAdapter != null && ListUtils.isNotEmpty(chapters))
            pagerAdapter.setChapters(chapters);
    }

    @Override
    public void onScrollProgress(float progress) {
        // 滚动到两端时切换指示器配色
        if (progress == 0) {
            if (progress != tabState) {
                tabState = 0;
                updateIndicatorStyle();
            }
        } else if (progress == 1) {
            if (progress != tabState) {
                tabState = 1;
                updateIndicatorStyle();
            }
        }

        // 按滚动比例计算灰度背景色
        String hex = ListUtils.toHex((int) (255 * progress));
        String colorStr = "#" + hex + hex + hex;
        topLayout.setBackgroundColor(Color.parseColor(colorStr));
        // The status bar gets the same colour string as the top layout.
        ImmersionBar.with(this).a(true,0.2f).b(Color.parseColor(colorStr)).a();
        // Drives the icon animation from initAnimation with the same 0 to 1 progress.
        expectAnim.setPercent(progress);
    }

    @Override
    public void onScheduleSelected(long scheduleId, String className, int classTypeId, int progress) {
        if (presenter != null)
            presenter.onScheduleSelected(scheduleId, className, classTypeId, progress);
    }

    private void updateIndicatorStyle() {
        // Guards against a callback that arrives before initIndicator assigns indicatorView.
        if (this.indicatorView == null) {
            return;
        }

        // State 0 restores the white text and white slider from initIndicator. State 1 switches to
        // dark cl_13110f text and the black slider drawable. The 19.5 and 15 sizes stay the same
        // in both states.
        if (tabState == 0) {
            this.indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(ListUtils.getColor(R.color.cl_ffffff),ListUtils.getColor(R.color.cl_ffffff)).setSize(19.5f,15f));
            this.indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape);
        } else {
            this.indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(ListUtils.getColor(R.color.cl_13110f),ListUtils.getColor(R.color.cl_13110f)).setSize(19.5f,15f));
            this.indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape_black);
        }

        // Asks for a new layout pass after the listener and the slider background have been
        // swapped.
        this.indicatorView.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the same NBS begin and end hooks around each lifecycle super call as OtherActivity.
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
