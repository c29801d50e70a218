/*
 * Binds the WordsLearnedActivity views, including its progress bars, timer views and
 * NoScrollViewPager, to base-class fields and routes back and background clicks to the base
 * onClick. The boolean extra read here is keyed high, unlike the highWords key used by the sibling
 * activities, so a launcher must use that key to set it. After the base onCreate, setting
 * activity_wordslearn fires onViewChanged through this instance's notifier. onViewChanged binds
 * twelve views, attaches up to two listeners, then runs initView followed by initViews.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class WordsLearnedActivity_
    extends WordsLearnedActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Between this swap and the restore after super.onCreate, injectionHelper receives any
        // static registrations. The restore keeps later registrations made elsewhere from landing
        // on this activity's notifier.
        OnViewChangedNotifier previousValue =
                OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        // Must come before super.onCreate so high is set and the listener registered when
        // base-class code runs.
        prepareActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // This runs after the notifier is restored, yet it still reaches onViewChanged because
        // this activity was registered on injectionHelper while that notifier was installed.
        setContentView(R.layout.activity_wordslearn);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    private void prepareActivity(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readHighWordsExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means onViewChanged always sees the new content; each call rebinds
        // all twelve fields and reruns initView and initViews.
        this.injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. A view whose type differs from its
        // cast throws ClassCastException here, during setContentView.
        this.tv_zuming = ((TextView) hasViews.internalFindViewById(R.id.tv_zuming));
        this.pb_learn_study = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_learn_study));
        this.tv_progress_num = ((TextView) hasViews.internalFindViewById(R.id.progress_num));
        this.pb_time = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.pb_time));
        this.pb_time_red = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.pb_time_red));
        this.vp = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.learnword_vp));
        this.rl_pb_time = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_pb_time));
        this.tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        this.rl_backgroud = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_backgroud));
        this.iv_backgroud = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud));
        this.img_action_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        this.tv_action_title = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        // The back button and rl_backgroud share one onClick in the base class, which must tell
        // them apart by view; iv_backgroud is bound but gets no listener.
        if (img_action_back != null) {
            img_action_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    WordsLearnedActivity_.this.onClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (rl_backgroud != null) {
            rl_backgroud.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    WordsLearnedActivity_.this.onClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // initView runs before initViews, and only after all the fields and listeners above are
        // set.
        initView();
        initViews();
    }

    private void readHighWordsExtra() {
        // Without extras or the "high" key, the field keeps its prior value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Bundle.getBoolean yields false when the high entry holds a non-boolean value, so an
            // extra that is present but of the wrong type clears the flag.
            if (extras_.containsKey("high")) {
                this.high = extras_.getBoolean("high");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading keeps high in line with the replacing intent.
        readHighWordsExtra();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only records the key code and class name; the base class decides whether the key is
        // consumed.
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
        // The state monitor hears of the start before super.onStart and of the stop before
        // super.onStop, so it sees both ahead of the base class's handling.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
