/*
 * Binds the LevelSummaryActivity layout's views to base-class fields and sends clicks on three of
 * them to onViewClicked. It follows the same notifier sequence as the other activities here:
 * install this instance's notifier, register and read extras, run the base onCreate, restore the
 * notifier, then set activity_levelsummary, whose setContentView fires onViewChanged.
 * onViewChanged binds fifteen views, attaches listeners only to the clickable views it finds, then
 * calls initView and setupViews. Lifecycle and key callbacks delegate to the base class between
 * NBS instrumentation calls.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class LevelSummaryActivity_
    extends LevelSummaryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier is final and per instance, so each activity's listeners stay on its own
     * notifier; the static current notifier points at it only during the first part of onCreate.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        OnViewChangedNotifier previousValue =
                OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        prepareActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // The layout is set only after the base onCreate returns. Code running inside
        // super.onCreate therefore runs before this class fills the view fields or calls initView
        // and setupViews.
        setContentView(R.layout.activity_levelsummary);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // findViewById searches the current content view, so lookups made before setContentView,
        // or for ids not in activity_levelsummary, return null.
        return ((T)(findViewById(id)));
    }

    private void prepareActivity(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readHighWordsExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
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
        // A null from any lookup leaves that field null. For the three clickable views this also
        // skips the listener, but initView and setupViews still run with that field null.
        this.backgroundView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud_summary));
        this.backButtonLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        this.goldImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_jin));
        this.silverImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_yin));
        this.bronzeImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_tong));
        this.describeView = ((TextView) hasViews.internalFindViewById(R.id.tv_describe));
        this.rankView = ((TextView) hasViews.internalFindViewById(R.id.tv_jiangpai));
        this.rankLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mingci));
        this.totalView = ((TextView) hasViews.internalFindViewById(R.id.tv_zongnum));
        this.remainingView = ((TextView) hasViews.internalFindViewById(R.id.tv_shengnum));
        this.wrongView = ((TextView) hasViews.internalFindViewById(R.id.tv_cuonum));
        this.nextChapterView = ((TextView) hasViews.internalFindViewById(R.id.next_chapter));
        this.praiseView = ((TextView) hasViews.internalFindViewById(R.id.tv_needpraise));
        this.bottomDivider = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_divider));
        if (backButtonLayout != null) {
            // Each listener passes itself, not the activity, to onClickEventEnter, and calls
            // onClickEventExit once onViewClicked returns normally.
            backButtonLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    // The back button, background and ranking layout all share onViewClicked, which
                    // must tell them apart by the view argument.
                    LevelSummaryActivity_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (backgroundView != null) {
            backgroundView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    LevelSummaryActivity_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (rankLayout != null) {
            rankLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    LevelSummaryActivity_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // initView runs before setupViews, and both run only after every field and listener
        // above is set.
        initView();
        setupViews();
    }

    private void readHighWordsExtra() {
        // The intent extra is named highWords but is stored in highLevel. Absent extras or an
        // absent key leave highLevel unchanged, and a non-boolean value reads as false.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("highWords")) {
                this.highLevel = extras_.getBoolean("highWords");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // setIntent only refreshes highLevel: views are not rebound and initView and setupViews do
        // not rerun, so anything already drawn from highLevel stays as it was.
        super.setIntent(newIntent);
        readHighWordsExtra();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // onRestart and onResume wrap super between a begin call and an end call, so the base
        // class's work falls between them.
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
        // onStart reports the start to the state monitor before super and ends with
        // activityStartEndIns; onStop reports the stop before super and makes no call afterwards.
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
