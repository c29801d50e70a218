/*
 * Binds the WordsPriseActivity views, covering a timer with two progress bars, a NoScrollViewPager
 * and an analysis panel, to base-class fields. Clicks on the back button, the analysis top layout
 * and the background image are routed to onButtonClick. The highWords extra is read into highWords
 * before the base onCreate, and again whenever setIntent replaces the intent. Setting
 * activity_prise after the base onCreate fires onViewChanged via this instance's notifier, which
 * binds fourteen views, attaches listeners to those present and finally calls initViews.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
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
public final class WordsPriseActivity_
    extends WordsPriseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is installed in onCreate receive its
     * notifyViewChanged calls; a later registration goes to whichever notifier is then current.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        OnViewChangedNotifier previousValue =
                OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        // Registers this activity and reads highWords while injectionHelper is current, so the
        // field is set before the base onCreate runs.
        prepareActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // This is called after the restore; the earlier registration still routes the resulting
        // notification to onViewChanged, where the fields and listeners are set.
        setContentView(R.layout.activity_prise);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // Returns null for ids absent from the content view. The generic cast checks nothing, so a
        // wrong type surfaces at the caller's cast.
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
        // Each lookup result is assigned as it is. A null field only matters for the three
        // clickable views below, whose listeners are then skipped, while initViews still runs.
        this.timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time_prise));
        this.timeProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_prise));
        this.timeRedProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_red_prise));
        this.wordPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.learnword_vp_prise));
        this.backgroundImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud_prise));
        this.backButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        this.analysisBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.words_analysis_bar_prise));
        this.analysisTopLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_analysis_prise_top));
        this.wordText = ((TextView) hasViews.internalFindViewById(R.id.textview_wordanalysis_prise));
        this.pronText = ((TextView) hasViews.internalFindViewById(R.id.textview_fayinanalysis_prise));
        this.videoPlayButton = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_analysis_prise));
        this.explainText = ((TextView) hasViews.internalFindViewById(R.id.textview_explain_analysis_prise));
        this.recallLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shouhui_prise_prise));
        // All three listeners forward the clicked view to onButtonClick, so that method decides
        // the action from the view. recallLayout and videoPlayButton are bound but get no listener
        // here.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    WordsPriseActivity_.this.onButtonClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (analysisTopLayout != null) {
            analysisTopLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    WordsPriseActivity_.this.onButtonClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    WordsPriseActivity_.this.onButtonClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // Runs once per setContentView call, after every field and listener above is set.
        initViews();
    }

    private void readHighWordsExtra() {
        // Missing extras or a missing highWords key leave highWords unchanged, and a non-boolean
        // value under that key reads as false.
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
        // Refreshes highWords only; the views and whatever initViews set up are left untouched.
        readHighWordsExtra();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // The stop is reported before super.onStop, and unlike onStart no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
