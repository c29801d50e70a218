/*
 * Extends NewwordsActivity so that its view fields are filled from the activity_newwords layout
 * and its click handlers are attached, while each lifecycle step is reported to the NetworkBench
 * (NBS) agent. onCreate registers this activity as a listener on its own notifier and then sets
 * the layout. Every setContentView overload notifies that notifier, which calls onViewChanged to
 * look up views, attach listeners and finally call initView. The superclass therefore gets its
 * view fields only after setContentView has run, not during super.onCreate.
 */
package com.evdanix.cet.activity.words.newwords;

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
public final class NewwordsActivity_ extends NewwordsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate; each setContentView call notifies it, so
     * onViewChanged runs once per content change.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // Tracing starts before anything else so the whole of onCreate, including the superclass,
        // is timed up to activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        // Listeners registered during creation go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Registration must happen while viewNotifier is the current notifier; if it happened
        // after the restore, this activity would be attached to the previous notifier and
        // onViewChanged would never run.
        registerListeners(bundle);
        super.onCreate(bundle);
        // Putting the previous notifier back keeps later registrations elsewhere from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored is what triggers onViewChanged through
        // the overridden setContentView below.
        setContentView(R.layout.activity_newwords);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Lets onViewChanged find views through the HasViews interface; it returns null when the
        // id is not in the current layout.
        return findViewById(i);
    }

    private void registerListeners(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        // The superclass inflates first, so the lookups in onViewChanged see the new views.
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Any lookup can yield null if the layout lacks that id; every field is assigned anyway,
        // and only the three clickable views are null-checked below.
        backLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.img_action_back);
        titleView = (TextView)hasViews.internalFindViewById(R.id.textview_action_title);
        progressBar = (ProgressBar)hasViews.internalFindViewById(R.id.pb_new_word);
        progressText = (TextView)hasViews.internalFindViewById(R.id.progress_num_newwords);
        viewPager = (NoScrollViewPager)hasViews.internalFindViewById(R.id.newnword_vp);
        zumingLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_zuming);
        backgroundImage = (SimpleDraweeView)hasViews.internalFindViewById(R.id.iv_backgroud_newword);
        wordAnalysisView = (TextView)hasViews.internalFindViewById(R.id.textview_wordanalysis_new);
        fayinView = (TextView)hasViews.internalFindViewById(R.id.textview_fayinanalysis_new);
        explainView = (TextView)hasViews.internalFindViewById(R.id.textview_explain_analysis_new);
        videoButton = (ImageView)hasViews.internalFindViewById(R.id.videoplay_analysis_new);
        shouhuiLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_shouhui_new);
        analysisTopLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_analysis_new_top);
        analysisBar = (RelativeLayout)hasViews.internalFindViewById(R.id.newwords_analysis_bar);
        // The back bar, the analysis top bar and the background image all go to the one
        // onViewClicked handler, which is passed the clicked view to tell them apart.
        if(backLayout != null)
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // The enter and exit calls bracket the handler so the agent can time each
                    // click.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        if(analysisTopLayout != null)
            analysisTopLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        if(backgroundImage != null)
            backgroundImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        // initView runs last, after every field is bound and every listener attached, and it runs
        // again on any later setContentView.
        initView();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // The key press is reported to the agent first; the superclass result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyevent);
    }

    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        // The agent learns of the start before the superclass runs, and onStop reports the
        // matching stop, so the agent can track when the activity is visible.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
