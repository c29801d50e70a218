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
     * Collects listeners while this activity is created and fires them on every setContentView.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The previous static notifier is kept and put back after the superclass onCreate, so only
        // registrations made in that window reach this activity.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This uses the same layout as CandidateReportActivity_, so the ids bound below must all
        // exist in that layout or their fields stay null.
        setContentView(R.layout.activity_candidatereport);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The bundle is not read; only the listener registration happens.
     */
    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload triggers a full re-bind, including the afterViews call.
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

    /**
     * The report, title, video, index stars and head image fields are all looked up in one pass; a
     * type mismatch on any id throws ClassCastException at its cast.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backInfoText = ((TextView) hasViews.internalFindViewById(R.id.text_back_plfirstinfo));
        backInfoCenterText = ((TextView) hasViews.internalFindViewById(R.id.text_back_plfirstinfo_center));
        backInfoImage = ((ImageView) hasViews.internalFindViewById(R.id.img_back_plfirstinfo_back));
        gradeText = ((TextView) hasViews.internalFindViewById(R.id.grade));
        personBackground = ((RelativeLayout) hasViews.internalFindViewById(R.id.personbg));
        textView13 = ((TextView) hasViews.internalFindViewById(R.id.textView13));
        monthText = ((TextView) hasViews.internalFindViewById(R.id.month));
        wordsText = ((TextView) hasViews.internalFindViewById(R.id.words));
        wordsResultText = ((TextView) hasViews.internalFindViewById(R.id.wordsResult));
        listenText = ((TextView) hasViews.internalFindViewById(R.id.listen1));
        listenResultText = ((TextView) hasViews.internalFindViewById(R.id.listenResult1));
        readText = ((TextView) hasViews.internalFindViewById(R.id.read));
        readResultText = ((TextView) hasViews.internalFindViewById(R.id.readResult));
        wordsResultLevelText = ((TextView) hasViews.internalFindViewById(R.id.wordsResultLevel));
        turnPersonReportText = ((TextView) hasViews.internalFindViewById(R.id.turnPersonReport));
        textView6 = ((TextView) hasViews.internalFindViewById(R.id.textView6));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.text_back_plfirst));
        reportScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.constraintLayout));
        personForTitle = ((TextView) hasViews.internalFindViewById(R.id.personfor_title));
        guideVideoView = ((RoundVedioview) hasViews.internalFindViewById(R.id.daoxueshipin_modi));
        toHomeImage = ((ImageView) hasViews.internalFindViewById(R.id.to_home));
        personForIndexText = ((TextView) hasViews.internalFindViewById(R.id.personfor_zhishuText));
        personForIndexText2 = ((TextView) hasViews.internalFindViewById(R.id.personfor_zhishuText2));
        indexStar1 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar1));
        indexStar2 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar2));
        indexStar3 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar3));
        indexStar4 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar4));
        indexStar5 = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar5));
        personForListenText = ((TextView) hasViews.internalFindViewById(R.id.personfor_listenText));
        personForVocabularyText = ((TextView) hasViews.internalFindViewById(R.id.personfor_cihuiText));
        videoStartPlayImage = ((ImageView) hasViews.internalFindViewById(R.id.personfor_videostartplay));
        headImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.placement_headimg));
        // Called last so afterViews sees every field assigned.
        afterViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key before delegating, regardless of whether the superclass handles it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
        // The monitor is told of the start before the superclass work runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before the superclass so it is counted even if that call throws.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
