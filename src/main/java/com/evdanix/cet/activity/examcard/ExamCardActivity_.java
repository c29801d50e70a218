/*
 * Subclass of ExamCardActivity that fills its @ViewById fields once a layout is set, and wraps
 * lifecycle and key callbacks with tracing-agent calls. onCreate makes injectHelper the current
 * notifier while bindInjections and super.onCreate run, restores the previous notifier, then sets
 * the layout. Each setContentView overload then notifies injectHelper, which calls back
 * onViewChanged to look up the views and run initView.
 */
package com.evdanix.cet.activity.examcard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class ExamCardActivity_
        extends ExamCardActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Holds listeners registered while it is the current notifier and calls them whenever a
     * content view is set.
     */
    private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    public ExamCardActivity_() {
        new HashMap<>();
    }

    private void bindInjections(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is current, which onCreate has just made
        // injectHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        actionBackView = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        notNetView = ((SimpleDraweeView) finder.internalFindViewById(R.id.sdv_notnet));
        // Runs after the three fields are assigned, so initView can use them.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ExamCardActivity_.class.getName());
        // The swap is limited to bindInjections and super.onCreate, so registrations made then go
        // to this activity's notifier and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injectHelper);
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout here triggers onViewChanged through the overridden setContentView
        // below.
        setContentView(R.layout.activity_examcard);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super so that the views exist when they are looked up. The two overloads
        // below do the same.
        this.injectHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then lets ExamCardActivity handle back.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ExamCardActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ExamCardActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ExamCardActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(ExamCardActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ExamCardActivity_.class.getName());
        super.onStop();
    }
}
