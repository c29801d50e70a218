/*
 * Wraps the monster screen's activity so that its views are looked up once the layout is set and
 * its lifecycle steps are timed. onCreate registers this instance with its own notifier, lets the
 * parent run, and then inflates activity_rank_list_wap, the same layout the rank-list screen uses,
 * so views are bound by the same ids. The setContentView overrides fire the notifier, whose
 * onViewChanged assigns twelve fields, attaches up to three click listeners and calls afterViews.
 */
package com.evdanix.cet.activity.zhuanxiang;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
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
public final class MonsterWapActivity_
    extends MonsterWapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it is current only while initAnnotations registers this
     * activity in onCreate.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Registration goes to the current notifier, so this swap ties the listener to
        // injectionHelper; the old notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // The view fields stay null until this call, because binding happens in the onViewChanged
        // it triggers; the parent's onCreate cannot use them.
        setContentView(R.layout.activity_rank_list_wap);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A wrong widget class for an id fails at the cast in onViewChanged, and a missing id
        // gives null.
        return findViewById(id);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change reassigns all twelve fields, reattaches the listeners and runs
        // afterViews again.
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Ids missing from the layout give null fields, and those views get no listener below.
        titleText = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        backLayout = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        bangRadioGroup = ((RadioGroup) finder.internalFindViewById(R.id.cet_words_rank_bang_rg));
        rankWebView = ((WebView) finder.internalFindViewById(R.id.cet_words_rank_wb));
        myselfImage = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_words_rank_myself_img_sdv));
        myselfRankText = ((TextView) finder.internalFindViewById(R.id.cet_words_rank_myself_rank_tv));
        studyNumText = ((TextView) finder.internalFindViewById(R.id.cet_words_rank_study_num_tv));
        shareImage = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_words_rank_share_sdv));
        // Here the layout with id text_action2_rigjht_layout is the right-side click target; the
        // rank-list screen binds the same id without a listener.
        rightLayout = ((RelativeLayout) finder.internalFindViewById(R.id.text_action2_rigjht_layout));
        rightText = ((TextView) finder.internalFindViewById(R.id.cet_action_bar_right_tv));
        rightImage = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_action_bar_right_sdv));
        tipImage = ((SimpleDraweeView) finder.internalFindViewById(R.id.cet_actioin_bar2_tip));
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MonsterWapActivity_.this.onBackClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MonsterWapActivity_.this.onRightLayoutClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        // The share avatar itself is the click target, calling onShareClicked.
        if (shareImage != null) {
            shareImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    MonsterWapActivity_.this.onShareClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        // afterViews runs last, once every field is assigned and every listener attached.
        afterViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded, then the parent handles it and its result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart()
    {
        // Begin and end calls bracket the parent's onRestart so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        // Same bracketing as onRestart, around the parent's onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        // Start is reported to the application-state monitor before the parent runs, and its end
        // is marked after.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported before the parent's call, with no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
