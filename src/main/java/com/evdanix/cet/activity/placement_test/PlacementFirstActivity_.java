/*
 * Binds a TextView and a Button from the activity_placementfirst layout into
 * PlacementFirstActivity fields, calls initView and adds NBS instrumentation to the lifecycle.
 * onCreate installs viewInjector as the current OnViewChangedNotifier while injectExtras and
 * super.onCreate run, then restores the previous notifier. When it then sets the layout,
 * viewInjector calls onViewChanged, and each later setContentView overload repeats that binding.
 */
package com.evdanix.cet.activity.placement_test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

@NBSInstrumented
public final class PlacementFirstActivity_ extends PlacementFirstActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives the registrations made while it is current in onCreate, this activity's included,
     * and is notified after every content change.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Keeps the notifier that was current so it can be reinstated once super.onCreate has run.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // After this, new registrations no longer reach viewInjector, but this activity remains
        // registered on it.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout binds titleText and startButton and then runs initView.
        setContentView(R.layout.activity_placementfirst);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Implements the HasViews lookup used by onViewChanged; a missing id gives null.
        return findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // savedInstanceState is ignored; this only registers the activity on the current notifier,
        // which onCreate has made viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the superclass has installed the content, so the lookups find the new views;
        // each call rebinds both fields and reruns initView.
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
        // The text_back_plfirst view must be a TextView and clickTest a Button, or these casts
        // throw ClassCastException.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.text_back_plfirst));
        startButton = ((Button) hasViews.internalFindViewById(R.id.clickTest));
        // Called after both fields are assigned, so initView can use either.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then returns whatever the superclass returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Markers before and after super.onRestart bound the measured span.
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
        // The monitor is told before super.onStart, and the end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only the monitor call precedes super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
