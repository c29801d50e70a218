/*
 * Shows a learning-record screen made of a title bar and a tab indicator bound to a ViewPager
 * whose pages come from TabPagerAdapter. findView assigns the three view fields, and initView then
 * styles and links them without null checks, so findView must run before initView.
 * initDataBeforeView sets up the shared audio player before the view is configured. Each lifecycle
 * override wraps its super call with NBS tracing or app-state calls.
 */
package com.evdanix.cyleria.ui.learningrecord;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cyleria.R;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import pager.TabPagerAdapter;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import app.helper.StringUtils2;

@NBSInstrumented
public class LearningRecordActivity extends DActivity {
    private FixedIndicatorView indicatorView;
    private ViewPager viewPager;
    private TitleView titleView;
    @Override
    public void findView(View root, Bundle savedInstanceState) {
        // These fields are dereferenced in initView with no null checks, so the ids must exist in
        // the layout returned by getCreateViewLayoutId.
        indicatorView = FBIA(R.id.view_indicator);
        viewPager = FBIA(R.id.viewPager);
        titleView = FBIA(R.id.title_view);
    }
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_learning_record;
    }

    @Override
    public void initDataBeforeView() {
        // Sets up the audio player on the TormeVelFrameHelper singleton before initView runs.
        TormeVelFrameHelper.getInstance().initAudioPlayer();

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        // The builder chain sets a white background, the title text and a back arrow whose click
        // only finishes the activity, between the NBS enter and exit calls.
        titleView.setBgColor(R.color.white).setMiddleTitle(getString(R.string.learning_record_title), R.color.cl_333333).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The gold value is used both as the selected tab text color and as the scroll bar color,
        // and the grey value is the unselected text color.
        int selected = StringUtils2.getColor(R.color.cl_e1bb69);
        int unselected = StringUtils2.getColor(R.color.cl_999999);
        //设置指示器的切换效果
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selected, unselected));
        //指示器滚动条
        ColorBar colorScrollBar = new ColorBar(getApplicationContext(), StringUtils2.getColor(R.color.cl_e1bb69), StringUtils2.dp(2));
        colorScrollBar.setRadius(StringUtils2.dp(28));
        // Keeps up to six pages on each side of the current one alive, so the tab pages are not
        // torn down while the user switches among nearby tabs.
        viewPager.setOffscreenPageLimit(6);
        indicatorView.setScrollBar(colorScrollBar);
        // The indicator and the pager are linked only after the transition listener and scroll bar
        // are set, and the adapter is attached last.
        IndicatorViewPager dataBuilder = new IndicatorViewPager(indicatorView, viewPager);
        dataBuilder.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the work done inside super falls within the
        // traced span.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, and there is no matching end call as the other
        // hooks have.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
