/*
 * Hosts one WorkFragment in the fl_container view, under a top bar whose back and download icons
 * each come as a black and white pair. findView looks up the bar views, builds the back-icon
 * cross-fade and attaches the fragment. initView sets up the loading layout, sets the title text
 * and hides both download icons. As the page scrolls, applyScrollProgress blends the bar, title
 * and status bar between mainColor and whiteColor and moves the cross-fade by the same fraction,
 * while chapter lists that arrive set the loading state and are passed on to the fragment.
 */
package com.evdanix.cyleria.ui_new.course.view.work;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.helper.StringUtils2;

import java.util.List;

@NBSInstrumented
public class WorkActivity extends ClassBaseActivity {

    private ImageView backBlackIcon;
    private ImageView backWhiteIcon;
    private TextView titleView;
    private View topLayout;
    private ImageView downloadBlackIcon;
    private ImageView downloadWhiteIcon;
    /**
     * Built once in initExpectAnim and afterwards only moved with setPercent, so it must exist
     * before the first applyScrollProgress call.
     */
    private ExpectAnim titleAnim;
    private WorkFragment workFragment;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course;
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        // initViews must run before initExpectAnim, which reads the backWhiteIcon and
        // backBlackIcon fields that initViews assigns.
        initViews();
        initExpectAnim();
        initFragment(savedInstanceState);
    }


    /**
     * Cross-fades the two back icons as the bar turns white: the white icon goes from shown to
     * hidden and the black icon the reverse, both driven by setPercent in applyScrollProgress.
     */
    private void initExpectAnim() {
        titleAnim = new ExpectAnim()
                .expect(backWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(backBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())

                .toAnimation();
    }

    private void initFragment(Bundle savedInstanceState) {
        // On a fresh start the fragment is added here; after a recreate the FragmentManager has
        // already restored it, so the else branch only looks it up and does not add a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
                workFragment = new WorkFragment();
            } else {
                workFragment = (WorkFragment) fragmentManager.findFragmentById(R.id.fl_container);
                transaction.remove(workFragment);
                fragmentManager.popBackStack();
                transaction.commit();
                transaction = fragmentManager.beginTransaction();
            }
            transaction.add(R.id.fl_container, workFragment);
            transaction.commit();
        } else {
            // The cast result is null when nothing was restored into the container.
            workFragment = (WorkFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }

    }

    private void initViews() {
        topLayout = FBIA(R.id.rl_top_layout);
        titleView = FBIA(R.id.tv_title);
        backBlackIcon = FBIA(R.id.iv_back_black);
        backWhiteIcon = FBIA(R.id.iv_back_white);
        downloadBlackIcon = FBIA(R.id.iv_download_black);
        downloadWhiteIcon = FBIA(R.id.iv_download_white);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both back icons use this activity as their listener, so taps on either one reach onClick
        // below and finish the activity.
        BindingClickHelper.bindClickThrottled1s(backBlackIcon, this);
        BindingClickHelper.bindClickThrottled1s(backWhiteIcon, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Binds the progress layout that onChapterListLoaded later switches between SUCCESS and
        // EMPTY.
        initLoadingView(R.id.progress_layout);
        titleView.setText("家庭作业");
        // applyScrollProgress never touches the download icons, so hiding both here keeps them
        // hidden at every scroll position.
        downloadBlackIcon.setVisibility(View.GONE);
        downloadWhiteIcon.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so the exit call
        // still runs after finish().
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 根据滚动进度更新标题栏颜色及返回图标
     *
     * @param scrollProgress 滚动进度
     */
    @Override
    public void applyScrollProgress(float scrollProgress) {
        // At progress 0 the bar is mainColor and at 1 it is whiteColor; the title on the next line
        // runs the opposite way, so the bar and the text swap their end colours.
        topLayout.setBackgroundColor((int) new ArgbEvaluator().evaluate(scrollProgress, mainColor, whiteColor));
        titleView.setTextColor((int) new ArgbEvaluator().evaluate(scrollProgress, whiteColor, mainColor));
        // The status bar is set up again on every scroll update, using the same
        // mainColor-to-whiteColor evaluation as the bar background, so the two stay the same
        // colour.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)//使用黑色的状态栏图标/WIFI信号等，这里来调整亮色和暗色
                .statusBarColorInt((int) new ArgbEvaluator().evaluate(scrollProgress, mainColor, whiteColor))
                .init();
        // Moves the back-icon cross-fade to the same fraction that drives the colours, so at
        // progress 0 the white icon shows and at 1 the black one does.
        titleAnim.setPercent(scrollProgress);
    }

    @Override
    public void onChapterListLoaded(List<ChapterBean> data, int type) {
        super.onChapterListLoaded(data, type);
        // An empty chapter list selects the EMPTY state; the list is still forwarded to the
        // fragment below in either case.
        if (StringUtils2.isNotEmpty(data)) {
            setLoadingLayoutState(SUCCESS);
        } else {
            setLoadingLayoutState(EMPTY);
        }
        // Null if no fragment was created or restored into the container by initFragment.
        if (workFragment != null) {
            workFragment.onChaptersLoaded(data, type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass's creation work falls inside the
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
        // The start and stop reports to the application state monitor are made before the matching
        // superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
