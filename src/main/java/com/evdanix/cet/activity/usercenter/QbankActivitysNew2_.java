/*
 * Subclass of QbankActivitysNew2 that fills the @ViewById fields from the activity_qbank_new2
 * layout and brackets lifecycle callbacks with NBS instrumentation calls. onCreate routes its
 * listener registration into its own notifier and then sets the layout. That setContentView call
 * notifies onViewChanged, which looks up the five views and calls initView.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NavigationviewWithUpAndDown;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({"all", "warnings"})
@NBSInstrumented
public final class QbankActivitysNew2_
    extends QbankActivitysNew2
    implements HasViews, OnViewChangedListener
{

    // Per-instance notifier; only listeners registered while it is swapped in receive its
    // view-changed calls.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // registerOnViewChangedListener registers on whichever notifier is current, so this
        // notifier is swapped in first. The previous one is restored after super.onCreate, keeping
        // this activity's listener out of any other instance's notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The view fields are assigned when a setContentView override notifies; here that happens
        // only after super.onCreate has returned.
        setContentView(R.layout.activity_qbank_new2);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Every overload notifies, so replacing the content view looks the fields up again and runs
    // initView again.
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the set layout with a matching view type, or the cast throws.
        backButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        navigationView = ((NavigationviewWithUpAndDown) hasViews.internalFindViewById(R.id.navagationview));
        dividerView = ((View) hasViews.internalFindViewById(R.id.line_divider));
        mengceng = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mengceng));
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin is reported before the superclass call and end after it, so the measured span
        // covers the superclass work.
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
        // Only the stop is reported, before the superclass call; onStop has no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
