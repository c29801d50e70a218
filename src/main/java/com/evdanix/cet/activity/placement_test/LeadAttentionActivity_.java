/*
 * Binds three views of the activity_placementleadattention layout into LeadAttentionActivity
 * fields and adds NBS instrumentation to its lifecycle. While injectExtras and super.onCreate run,
 * viewInjector is the current OnViewChangedNotifier, so this activity registers itself on it.
 * After that the previous notifier is restored and the layout is set. From then on, each
 * setContentView overload reruns onViewChanged, which assigns wechatButton, scrollView and
 * copyText before initView.
 */
package com.evdanix.cet.activity.placement_test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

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
 * 用户须知
 */
@NBSInstrumented
public final class LeadAttentionActivity_ extends LeadAttentionActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is installed as the current notifier during
     * onCreate; this activity is one of them.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The returned notifier is kept so the global one can be restored once super.onCreate has
        // finished.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring before setContentView confines registrations to the window around
        // super.onCreate; viewInjector keeps this activity as a listener.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout here triggers onViewChanged through viewInjector, which binds the
        // fields and calls initView.
        setContentView(R.layout.activity_placementleadattention);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through the activity; an id absent from the current
        // content gives null.
        return findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // Ignores savedInstanceState and registers this activity on whichever notifier is current,
        // which onCreate arranges to be viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView, so the lookups see the new content; calling it again
        // rebinds the three fields and reruns initView.
        viewInjector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wechatButton = ((Button) hasViews.internalFindViewById(R.id.clickTest));
        // The view with id mainImg must be a ScrollView, and clickTest a Button, or these casts
        // throw ClassCastException.
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.mainImg));
        copyText = ((TextView) hasViews.internalFindViewById(R.id.text_back_plfirst));
        // initView runs after the three fields are assigned.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code and then returns exactly what the superclass returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers surround super.onRestart so the span measures it.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor is told before super.onStart, and the end marker is recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only the state monitor call precedes super.onStop; no end marker is recorded.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
