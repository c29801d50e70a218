/*
 * Binds fourteen views of the activity_personformulate layout, including a RoundVedioview and a
 * SimpleDraweeView, into PersonFormulateActivity fields and then calls initView. NBS
 * instrumentation calls surround the lifecycle callbacks. In onCreate, viewInjector is the current
 * OnViewChangedNotifier while injectExtras and super.onCreate run, so this activity registers on
 * it. The previous notifier is then restored and the layout is set. That makes viewInjector call
 * onViewChanged, and every later setContentView call does the same.
 */
package com.evdanix.cet.activity.placement_test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 个性化定制学习方案
 */
@NBSInstrumented
public final class PersonFormulateActivity_ extends PersonFormulateActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is current in onCreate, this activity among them,
     * and is notified after each content change.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The notifier returned here is the one to put back once super.onCreate returns.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring it keeps later registrations off viewInjector; this activity stays registered.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Goes through this class's override, so the fourteen fields are bound and initView has
        // run before the create-end marker.
        setContentView(R.layout.activity_personformulate);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged access to the activity's views; an id missing from the content
        // returns null.
        return findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // Registers this activity on the current notifier, which onCreate has made viewInjector;
        // savedInstanceState is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super.setContentView, so the lookups search the newly installed
        // content.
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
        titleText = ((TextView) hasViews.internalFindViewById(R.id.personfor_title));
        // The daoxueshipin_modi view must be a RoundVedioview, or this cast throws
        // ClassCastException.
        videoView = ((RoundVedioview) hasViews.internalFindViewById(R.id.daoxueshipin_modi));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.to_home));
        subtitleText = ((TextView) hasViews.internalFindViewById(R.id.personfor_zhishuText));
        resultText = ((TextView) hasViews.internalFindViewById(R.id.personfor_zhishuText2));
        // The star ids are bound in reverse of the field numbers: extraStarImage takes
        // personfor_zhishuStar1, star4Image takes Star2, and so on down to star1Image, which takes
        // Star5, so a change to either side must keep this pairing.
        extraStarImage = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar1));
        star4Image = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar2));
        star3Image = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar3));
        star2Image = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar4));
        star1Image = ((ImageView) hasViews.internalFindViewById(R.id.personfor_zhishuStar5));
        detailText = ((TextView) hasViews.internalFindViewById(R.id.personfor_listenText));
        summaryText = ((TextView) hasViews.internalFindViewById(R.id.personfor_cihuiText));
        startButton = ((ImageView) hasViews.internalFindViewById(R.id.personfor_videostartplay));
        // The placement_headimg view must be a SimpleDraweeView.
        avatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.placement_headimg));
        // initView depends on all fields above already being set.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key and returns the superclass result as is.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart so the span covers it.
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
        // The monitor event comes before super.onStart, and the end marker after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop notifies only the monitor, ahead of the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
