/*
 * Binds the views of the activity_candidatereport layout into fields of CandidateReportActivity
 * and adds NBS instrumentation calls to its lifecycle. onCreate starts a trace and makes
 * viewInjector the current OnViewChangedNotifier, so that injectExtras registers this activity on
 * it. It then runs the superclass onCreate, restores the previous notifier and sets the layout.
 * Setting the layout calls onViewChanged through viewInjector; that method looks up sixteen views
 * by id, casts them into fields and then calls initView. The other overrides report key presses
 * and start, restart, resume and stop events, each alongside the superclass call.
 */
package com.evdanix.cet.activity.placement_test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/***
 * 考生报告
 */
@NBSInstrumented
public final class CandidateReportActivity_ extends CandidateReportActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance and holds the listeners registered while it is the current notifier
     * during onCreate, including this activity; notifyViewChanged on it is what reaches
     * onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // replaceNotifier returns the notifier that was current so it can be put back after
        // super.onCreate; any registration in between, injectExtras included, lands on
        // viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations off viewInjector, which
        // still holds the listeners it already has.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This call goes to this class's override, so the layout is inflated and onViewChanged and
        // initView run before the create-end marker is recorded.
        setContentView(R.layout.activity_candidatereport);
        // Comes after the view binding, so the recorded create span includes it.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Meets the HasViews contract so onViewChanged can search the current content; T is
        // inferred from the caller, and an id absent from the layout yields null.
        return findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // savedInstanceState is not read; the call only registers this activity on whichever
        // notifier is current, which onCreate has made viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView makes the lookups in onViewChanged search the
        // content just installed.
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
        // Each cast must match the view class in the layout, or ClassCastException is thrown here;
        // an id the layout lacks leaves its field null.
        gradeText = ((TextView) hasViews.internalFindViewById(R.id.grade));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.constraintLayout));
        hiddenView = hasViews.internalFindViewById(R.id.fjxreport);
        resultLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.personbg));
        timeTipText = ((TextView) hasViews.internalFindViewById(R.id.textView13));
        testDateText = ((TextView) hasViews.internalFindViewById(R.id.month));
        wordText = ((TextView) hasViews.internalFindViewById(R.id.words));
        wordScoreText = ((TextView) hasViews.internalFindViewById(R.id.wordsResult));
        listenText = ((TextView) hasViews.internalFindViewById(R.id.listen1));
        listenLevelText = ((TextView) hasViews.internalFindViewById(R.id.listenResult1));
        readText = ((TextView) hasViews.internalFindViewById(R.id.read));
        readLevelText = ((TextView) hasViews.internalFindViewById(R.id.readResult));
        wordLevelText = ((TextView) hasViews.internalFindViewById(R.id.wordsResultLevel));
        wechatText = ((TextView) hasViews.internalFindViewById(R.id.turnPersonReport));
        daysLeftText = ((TextView) hasViews.internalFindViewById(R.id.textView6));
        wechatImage = ((ImageView) hasViews.internalFindViewById(R.id.text_back_plfirst));
        // initView runs only once every field is assigned, so it may use any of them.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code under this class name, then returns the superclass result
        // unchanged, so key handling stays as the superclass defines it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart, so the recorded span covers only the
        // superclass work.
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
        // The state monitor hears of the start before super.onStart runs, and the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop only notifies the state monitor, before the superclass call, with no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
