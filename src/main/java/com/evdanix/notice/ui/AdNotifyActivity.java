/*
 * Hosts ImportanceNoticeFragment under a title bar. onCreate requests the window features, styles
 * the status bar, inflates the layout, wires the bar's right icon to the fragment's clearNotices
 * and the left icon to finish, and then swaps the fragment into the container. The other overrides
 * only wrap the standard lifecycle callbacks in the tracing agent's begin and end calls.
 */
package com.evdanix.notice.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.notice.R;
import com.evdanix.tool_core.view.TitleView;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class AdNotifyActivity extends FragmentActivity {

    public ImmersionBar immersionBar;

    /**
     * Styles the status bar through the immersion library: content respects the system windows,
     * the bar is white with dark icons, the navigation bar is left alone, and the screen is not
     * full screen. init() applies the settings, so it must stay last in the chain.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.cl_ffffff)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Window features must be requested before any content is set, or Android throws; for that
        // reason both requests come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setContentView(R.layout.notice_activity_ad_notify);
        // The fragment is built before the listeners, so the delete icon and the transaction share
        // this one instance, and clearNotices always acts on the fragment that is shown.
        final ImportanceNoticeFragment fragment = new ImportanceNoticeFragment();
        TitleView      titleView            = findViewById(R.id.notice_list_title);
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("重要通知", R.color.cl_333333)
                .setRightImageView(R.drawable.notice_delete, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        fragment.clearNotices();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setLeftImageView(R.drawable.notice_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        FragmentTransaction transaction            = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so a recreated activity still
        // ends up with one list; the tag is empty, so the fragment cannot usefully be looked up by
        // tag.
        transaction.replace(R.id.notice_list_root, fragment, "");
        // commit() is asynchronous, so the fragment's views and data load later on the main
        // thread, not before onCreate returns.
        transaction.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public boolean onKeyDown(int key, KeyEvent e) {
        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key, e);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
