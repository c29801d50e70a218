/*
 * Binds fifteen views of the activity_placementstudy layout into StudentInfoActivity fields. These
 * are a back view, four grade options, three year options, three month options, three date texts
 * and a submit view. After binding, onViewChanged calls initView. In onCreate, viewInjector is the
 * current OnViewChangedNotifier while injectExtras and super.onCreate run, so this activity
 * registers on it. The previous notifier is then restored and the layout is set, which triggers
 * the binding. The lifecycle overrides add NBS instrumentation calls around the superclass calls.
 */
package com.evdanix.cet.activity.placement_test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.placement_test.view.StudentInfoTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 选择学生信息
 */
@NBSInstrumented
public final class StudentInfoActivity_ extends StudentInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it was current during onCreate, this activity included,
     * and is notified by each setContentView overload.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // replaceNotifier returns the earlier notifier, kept for restoring after super.onCreate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // From here on, registrations go to the restored notifier, while viewInjector keeps this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Goes through this class's override, so all fifteen fields are bound and initView has run
        // before the create-end marker.
        setContentView(R.layout.activity_placementstudy);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Provides the view lookup that onViewChanged relies on; an id absent from the layout
        // returns null.
        return findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // Does not read savedInstanceState; it registers this activity on the current notifier,
        // which onCreate has set to viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView makes the lookups see the new content; each repeat
        // rebinds every field and reruns initView.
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
        // All of these casts need TextView, or a subclass of it, at each id, or ClassCastException
        // is thrown.
        backButton = ((TextView) hasViews.internalFindViewById(R.id.text_back_plfirst));
        grade1Button = ((TextView) hasViews.internalFindViewById(R.id.onegrade));
        grade2Button = ((TextView) hasViews.internalFindViewById(R.id.twograde));
        grade3Button = ((TextView) hasViews.internalFindViewById(R.id.threegrade));
        grade4Button = ((TextView) hasViews.internalFindViewById(R.id.fourgrade));
        year1Button = ((TextView) hasViews.internalFindViewById(R.id.thisyear));
        year2Button = ((TextView) hasViews.internalFindViewById(R.id.nextyear));
        year3Button = ((TextView) hasViews.internalFindViewById(R.id.yearnottrue));
        month6Button = ((TextView) hasViews.internalFindViewById(R.id.jun));
        month12Button = ((TextView) hasViews.internalFindViewById(R.id.dec));
        // monthnetsure is the one view cast to StudentInfoTextView, so the layout must declare
        // that class there.
        month0Button = ((StudentInfoTextView) hasViews.internalFindViewById(R.id.monthnetsure));
        dateText1 = ((TextView) hasViews.internalFindViewById(R.id.textView5));
        dateText2 = ((TextView) hasViews.internalFindViewById(R.id.textView9));
        dateText3 = ((TextView) hasViews.internalFindViewById(R.id.textView11));
        submitButton = ((TextView) hasViews.internalFindViewById(R.id.startTest));
        // Runs last, after all fifteen fields are assigned.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code, then returns the superclass result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end markers wrap super.onRestart.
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
        // The monitor is notified before super.onStart, and the end marker is recorded afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop records only the monitor event, before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
