/*
 * Binds the BeforePracticeActivity layout to base-class fields and routes clicks to its onClick
 * through the AndroidAnnotations view-change notifier, and wraps lifecycle and key callbacks with
 * NBS instrumentation calls. onCreate installs this instance's notifier, registers the activity,
 * reads the highWords extra, runs the base onCreate, restores the earlier notifier, then sets the
 * activity_beforeprise layout. That setContentView call triggers onViewChanged, which fills the
 * view fields, attaches listeners and ends with initViews. So while the base onCreate runs, this
 * class has not yet filled any view field.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class BeforePracticeActivity_ extends BeforePracticeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // replaceNotifier makes injectionHelper the current notifier and returns the one it
        // displaced. prepareActivity must run inside this window so that its registration lands on
        // injectionHelper. Putting previousValue back after super.onCreate leaves the shared
        // current notifier as it was.
        OnViewChangedNotifier previousValue =
                OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        prepareActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        setContentView(R.layout.activity_beforeprise);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // The cast to T is unchecked: a missing id gives null, and a view of the wrong type only
        // fails at the caller's own cast with a ClassCastException.
        return ((T)(findViewById(id)));
    }

    private void prepareActivity(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readHighWordsExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Because the notification comes after the content is swapped, every setContentView call
        // reruns onViewChanged. Calling it twice looks up the views twice, attaches fresh
        // listeners and runs initViews again.
        super.setContentView(layoutResID);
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
        this.preNumText = ((TextView) hasViews.internalFindViewById(R.id.before_pricenum));
        this.backgroundView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_background));
        this.backgroundImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud_beforeprise));
        this.backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        if (backLayout != null) {
            // backLayout and backgroundImage both call the same base onClick, which must tell them
            // apart by the view passed in; backgroundView gets no listener. The this handed to
            // onClickEventEnter is the anonymous listener, not the activity.
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    BeforePracticeActivity_.this.onClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    BeforePracticeActivity_.this.onClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        initViews();
    }

    private void readHighWordsExtra() {
        // getIntent reflects any intent passed to setIntent. With no extras or no highWords key,
        // highWords keeps its current value; a highWords entry that is not a boolean reads as
        // false, Bundle.getBoolean's default.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("highWords")) {
                this.highWords = extras_.getBoolean("highWords");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readHighWordsExtra();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is only recorded; the result is the base class's own, so key handling is
        // unchanged.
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
