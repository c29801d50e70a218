/*
 * Adds view binding, click wiring and NBS instrumentation on top of IntelligentceActivity.
 * onCreate registers the activity with its own OnViewChangedNotifier while the superclass is
 * created, restores the previous notifier, and sets the activity_intelligencewords layout, which
 * fires onViewChanged. That callback binds fourteen views, from the word pager and analysis texts
 * to the two timer progress bars and the background image. It then attaches click listeners to
 * four of them and ends by calling setupViews. Clicks on those four views all go to the single
 * onViewClicked method, which receives the clicked view to tell them apart.
 */
package com.evdanix.cet.activity.words.intelligencewords;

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
public final class IntelligentceActivity_ extends IntelligentceActivity implements HasViews, OnViewChangedListener {

    /**
     * Reaches only listeners registered during onCreate, while it is the current notifier.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Collect view-change listeners in this activity's notifier while the superclass is created
        OnViewChangedNotifier previousViewGroupsInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Placed between the two replaceNotifier calls so the registration lands on injector and
        // not on the previously current notifier.
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewGroupsInjector);
        // Runs after super.onCreate, so field binding, listener setup and setupViews all happen
        // inside this call, before activityCreateEndIns.
        setContentView(R.layout.activity_intelligencewords);
        NBSAppInstrumentation.activityCreateEndIns();

    }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids not in the layout. The cast to T is unchecked, so a wrong view type
        // shows up as a ClassCastException at the cast in onViewChanged.
        return findViewById(id);
    }
    private void initInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call, through any overload, re-runs onViewChanged. That rebinds
        // every field, attaches fresh listeners and calls setupViews again.
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // A view whose id is missing from the layout leaves its field null. The null checks below
        // then skip that view's listener instead of throwing.
        backButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        wordPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.intelligencenword_vp));
        wordText = ((TextView) hasViews.internalFindViewById(R.id.textview_wordanalysis_intelligence));
        pronText = ((TextView) hasViews.internalFindViewById(R.id.textview_fayinanalysis_intelligence));
        explainText = ((TextView) hasViews.internalFindViewById(R.id.textview_explain_analysis_intelligence));
        videoPlayButton = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_analysis_intelligence));
        collapseButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shouhui_intelligence));
        analysisTopLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_analysis_intelligence_top));
        analysisBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.intelligencewords_analysis_bar));
        timeProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_intelligenceword));
        timeRedProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_time_red_intelligenceword));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time_intelligenceword));
        backgroundImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_backgroud_intelligence));
        // All four listeners share one shape: enter hook, delegate to onViewClicked with the
        // clicked view, exit hook. The exit hook runs only if onViewClicked returns normally.
        if (collapseButton != null) {
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here this is the anonymous listener, not the activity, which is why the
                    // delegate call below uses the qualified IntelligentceActivity_.this.
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    IntelligentceActivity_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    IntelligentceActivity_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (analysisTopLayout != null) {
            analysisTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    IntelligentceActivity_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    IntelligentceActivity_.this.onViewClicked(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Runs after every field is bound and every listener is set, so setupViews can rely on
        // both.
        setupViews();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded first, then the superclass result, which reports whether the
        // key was consumed, is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket super.onRestart, so the traced span covers only the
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
        // The state monitor is told before super.onStart, and activityStartEndIns runs only after
        // it returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        // Only a notification before the call here; no end hook follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }


}
