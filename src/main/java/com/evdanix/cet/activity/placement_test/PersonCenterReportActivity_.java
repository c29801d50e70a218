/*
 * Binds thirty-two views, among them a RoundVedioview, a SimpleDraweeView and five star images,
 * into PersonCenterReportActivity fields, then calls initView. It also adds NBS instrumentation
 * around the lifecycle callbacks. onCreate makes viewInjector the current OnViewChangedNotifier
 * while injectExtras and super.onCreate run, so this activity is registered on it. It then
 * restores the previous notifier and sets activity_candidatereport, the same layout resource that
 * CandidateReportActivity_ inflates. Setting that content makes viewInjector call onViewChanged,
 * which does all the lookups in one pass.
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
import com.evdanix.cet.view.RoundVedioview;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/***
 * 个人中心考生报告
 */
@NBSInstrumented
public final class PersonCenterReportActivity_ extends PersonCenterReportActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it was current during onCreate, including this
     * activity, and is notified by every setContentView overload.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // replaceNotifier hands back the notifier that was current, kept here so it can be
        // reinstated after super.onCreate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Reinstating the earlier notifier stops later registrations from reaching viewInjector;
        // the listeners it already holds remain.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Through this class's override, inflating the layout binds all fields and runs initView
        // before the create-end marker; any id below that the layout lacks leaves its field null.
        setContentView(R.layout.activity_candidatereport);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Part of HasViews: onViewChanged looks views up through this method, with T fixed by the
        // caller's cast.
        return findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // savedInstanceState goes unused; the only effect is registering this activity on the
        // notifier that is current, which onCreate has set to viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload triggers a full re-bind, including the initView call.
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
        // Every cast here must agree with the view class declared in the layout, or onViewChanged
        // throws ClassCastException before initView is reached.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.text_back_plfirstinfo));
        subtitleText = ((TextView) hasViews.internalFindViewById(R.id.text_back_plfirstinfo_center));
        detailButton = ((ImageView) hasViews.internalFindViewById(R.id.img_back_plfirstinfo_back));
        gradeText = ((TextView) hasViews.internalFindViewById(R.id.grade));
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.personbg));
        timeHintText = ((TextView) hasViews.internalFindViewById(R.id.textView13));
        testDateText = ((TextView) hasViews.internalFindViewById(R.id.month));
        wordCountText = ((TextView) hasViews.internalFindViewById(R.id.words));
        wordScoreText = ((TextView) hasViews.internalFindViewById(R.id.wordsResult));
        listenText = ((TextView) hasViews.internalFindViewById(R.id.listen1));
        listenLevelText = ((TextView) hasViews.internalFindViewById(R.id.listenResult1));
        readText = ((TextView) hasViews.internalFindViewById(R.id.read));
        readLevelText = ((TextView) hasViews.internalFindViewById(R.id.readResult));
        wordLevelText = ((TextView) hasViews.internalFindViewById(R.id.wordsResultLevel));
        hintLink = ((TextView) hasViews.internalFindViewById(R.id.turnPersonReport));
        daysLeftText = ((TextView) hasViews.internalFindViewById(R.id.textView6));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.text_back_plfirst));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.constraintLayout));
        reportTitle = ((TextView) hasViews.internalFindViewById(R.id.personfor_title));
        // The daoxueshipin_modi view must be a RoundVedioview for this cast to succeed.
        videoView = ((RoundVedioview) hasViews.internalFindViewById(R.id.daoxueshipin_modi));
        actionButton = ((ImageView) hasViews.internalFindViewById(R.id.to_home));
        gradeTitle = ((TextView) hasViews.internalFindViewById(R.id.personfor_zhishuText));
        adviceText = ((TextView) hasViews.internalFindViewById(R.id.personfor_zhishuText2));
        // The star fields follow the id order, so star1 takes personfor_zhishuStar1 and star5
        // takes personfor_zhishuStar5.
        star1 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar1));
        star2 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar2));
        star3 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar3));
        star4 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar4));
        star5 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar5));
        summaryText = ((TextView) hasViews.internalFindViewById(R.id.personfor_listenText));
        hintText = ((TextView) hasViews.internalFindViewById(R.id.personfor_cihuiText));
        playButton = ((ImageView) hasViews.internalFindViewById(R.id.personfor_videostartplay));
        // The placement_headimg view must be a SimpleDraweeView.
        avatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.placement_headimg));
        // Called last so initView sees every field assigned.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code under this class name and passes the superclass result through
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls wrap super.onRestart so its time is what gets recorded.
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
        // The monitor is notified before super.onStart, and the end marker after it.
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
