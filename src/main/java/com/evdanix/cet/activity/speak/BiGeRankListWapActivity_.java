/*
 * Subclasses BiGeRankListWapActivity so that setting a layout wires its ten views. onCreate swaps
 * in its own notifier, registers itself, runs the parent's onCreate, puts the previous notifier
 * back and then sets activity_bigerank_list_wap. That call, like both other setContentView
 * overloads, fires the notifier. onViewChanged then looks up the back bar, the title, the rank
 * row's image and texts, the WebView, the share image and the error views, and calls initView. The
 * parent's onCreate therefore runs with all ten fields still null.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of BiGeRankListWapActivity: sets its layout, binds the @ViewById fields after each
 * setContentView and then runs initView; lifecycle calls are reported to the tracing agent.
 */
@NBSInstrumented
public final class BiGeRankListWapActivity_
    extends BiGeRankListWapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Current notifier only during onCreate; it keeps this activity as a listener for every later
     * notifyViewChanged call.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is why onCreate installs injector
        // before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BiGeRankListWapActivity_.class.getName());
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        // Runs while injector is current, so anything the parent registers on the current notifier
        // is also notified when the layout is set.
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, leaving that static setting as it was
        // found.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This call triggers the binding and initView; the create trace opened above ends only
        // after it, on the next line.
        setContentView(R.layout.activity_bigerank_list_wap);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Without this notification the fields would stay null and initView would never run.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.backLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) viewFinder.internalFindViewById(R.id.textview_action_title));
        this.myAvatar = ((SimpleDraweeView) viewFinder.internalFindViewById(R.id.cet_oral_rank_myself_img_sdv));
        this.rankView = ((TextView) viewFinder.internalFindViewById(R.id.cet_oral_rank_myself_rank_tv));
        this.studyNumView = ((TextView) viewFinder.internalFindViewById(R.id.cet_oral_rank_study_num_tv));
        this.zanNumView = ((TextView) viewFinder.internalFindViewById(R.id.cet_oral_zan_num_tv));
        // Lookups may come in any order, but all ten fields are set before initView reads any of
        // them.
        this.webView = ((WebView) viewFinder.internalFindViewById(R.id.cet_oral_rank_wb));
        this.shareView = ((SimpleDraweeView) viewFinder.internalFindViewById(R.id.cet_oral_rank_share_sdv));
        this.errorLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.rl_erro_conn));
        this.errorText = ((TextView) viewFinder.internalFindViewById(R.id.tv_error));
        // Runs on every setContentView, so initView runs again on each later layout change.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BiGeRankListWapActivity_.class.getName());
        // Returns the parent's answer unchanged after reporting the key code.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart and resume are each bracketed: begin marker, parent call, end marker.
        NBSAppInstrumentation.activityRestartBeginIns(BiGeRankListWapActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BiGeRankListWapActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is told to the state monitor before the parent runs, and the end marker
        // follows the parent call.
        NBSApplicationStateMonitor.getInstance().activityStarted(BiGeRankListWapActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is told to the state monitor before the parent's onStop, with no closing
        // marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(BiGeRankListWapActivity_.class.getName());
        super.onStop();
    }
}
