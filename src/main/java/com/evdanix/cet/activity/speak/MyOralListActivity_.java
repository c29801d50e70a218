/*
 * Binds MyOralListActivity's views through AndroidAnnotations' notifier. onCreate makes this
 * instance's injector the current notifier while init_ registers the activity and the superclass
 * creates, then restores the previous notifier and sets activity_myorallist. Each setContentView
 * variant fires onViewChanged, which stores five views in the parent's fields and then runs
 * initView. The other lifecycle and key overrides wrap each superclass call in instrumentation
 * reports.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evdanix.cet.view.XListView;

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
 * Generated-style subclass of MyOralListActivity: sets its layout, binds the @ViewById fields after each
 * setContentView and then runs initView; lifecycle calls are reported to the tracing agent.
 */
@NBSInstrumented
public final class MyOralListActivity_
    extends MyOralListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and its only listener is this activity, so
     * notifyViewChanged calls back into onViewChanged here.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The return type comes from the caller's target type, so the casts in onViewChanged
        // choose each view's type.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is why onCreate swaps injector in
        // before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyOralListActivity_.class.getName());
        // Keeps the notifier being replaced so it can be put back, leaving other activities'
        // registrations untouched.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Runs after the base onCreate. The override below notifies injector directly, so the
        // fields are bound and initView runs at this point.
        setContentView(R.layout.activity_myorallist);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds the fields and runs initView again, not only the first one.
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
        // A view of another type under one of these ids throws ClassCastException here; a missing
        // id leaves the field null.
        this.listView = ((XListView) viewFinder.internalFindViewById(R.id.lv_myorallist));
        this.backLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) viewFinder.internalFindViewById(R.id.textview_action_title));
        this.errorLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.rl_erro_conn));
        this.errorText = ((TextView) viewFinder.internalFindViewById(R.id.tv_error));
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyOralListActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyOralListActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyOralListActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyOralListActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Only the stop is reported, before the superclass runs; no end report follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(MyOralListActivity_.class.getName());
        super.onStop();
    }
}
