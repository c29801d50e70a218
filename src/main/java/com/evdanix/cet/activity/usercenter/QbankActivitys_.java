/*
 * Adds view binding and NBS lifecycle instrumentation on top of QbankActivitys. In onCreate it
 * makes its own OnViewChangedNotifier current, registers itself as a listener, runs the superclass
 * onCreate, restores the previous notifier, and then sets the activity_qbank layout. Every
 * setContentView overload fires that notifier. Its callback, onViewChanged, looks up the report,
 * save, errors, title and back views and then calls afterViews. The key and lifecycle overrides
 * wrap the superclass calls with tracing hooks and pass their results through unchanged.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
public final class QbankActivitys_ extends QbankActivitys implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier. It only reaches listeners registered while it is the current notifier
     * during onCreate.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Collect view-change listeners in this activity's notifier while the superclass is created
        OnViewChangedNotifier previousViewGroupsInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Must run between the two replaceNotifier calls, so this activity registers with injector
        // rather than with whatever notifier was current before.
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made elsewhere afterwards out of
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousViewGroupsInjector);
        // Set only after super.onCreate returns, so the superclass onCreate runs before any view
        // field is bound. This call fires onViewChanged, so afterViews runs before
        // activityCreateEndIns.
        setContentView(R.layout.activity_qbank);
        NBSAppInstrumentation.activityCreateEndIns();
        }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id that is not in the current layout. The cast to T is unchecked, so
        // a mismatched view type fails at the caller's cast.
        return findViewById(id);
    }
    private void initInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged((HasViews) this);
    }
    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }
    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }
    /**
     * Every setContentView call re-runs this, rebinding all five fields and calling afterViews
     * again. A field stays null if its id is missing from the layout.
     */
    @Override
    public void onViewChanged(final HasViews hasViews) {
        qbankReportTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_qbankreport));
        qbankSaveTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_qbanksave));
        qbankErrorsTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_qbankerrors));
        actionTitleTextView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        actionBackLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        afterViews();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
        }
        @Override
        protected void onRestart() {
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
                NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
                super.onStart();
                NBSAppInstrumentation.activityStartEndIns();

            }

            @Override
            protected void onStop() {
                // Unlike the other lifecycle hooks, no end hook follows super.onStop.
                NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
                super.onStop();

            }
        }
