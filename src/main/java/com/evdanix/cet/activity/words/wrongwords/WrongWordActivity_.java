/*
 * Wraps the wrong-word review activity so that its test type comes from the launch intent, its
 * views are looked up once the layout is set, and its lifecycle steps are timed. onCreate
 * registers this instance with its own notifier and reads the extras before the parent runs, then
 * sets the layout. The setContentView overrides fire the notifier, whose callback assigns fourteen
 * fields, attaches click listeners and calls initViews. setIntent re-reads the extras, so a
 * replaced intent updates testType.
 */
package com.evdanix.cet.activity.words.wrongwords;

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
import com.evdanix.cet.entity.TestPaperEnum;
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

/**
 * Subclass of WrongWordActivity that binds its views, reads testType from the intent, and sends
 * four clickable views to one handler.
 */
@NBSInstrumented
public final class WrongWordActivity_
    extends WrongWordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; onCreate makes it current while registering, and the
     * setContentView overrides fire it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The swap makes the registration in initAnnotations land on injectionHelper; the notifier
        // returned here is put back after the parent's onCreate.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // Reads the extras here, before super.onCreate, so testType is set when the parent's
        // onCreate runs.
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // Views are bound only through this call, after the parent's onCreate, so the parent's
        // onCreate sees testType but every view field is still null.
        setContentView(R.layout.activity_wrongwords);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked generic return moves type checking to the casts in onViewChanged, where a
        // view of the wrong class throws ClassCastException.
        return findViewById(id);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        // Extras are read before the views are bound, so initViews can already use testType.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change through any of the three overrides reassigns every field, reattaches
        // the listeners and runs initViews again.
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
        // A missing id gives a null field, and the listeners below are attached only to views that
        // were found.
        backLayout = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        titleText = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        viewPager = ((NoScrollViewPager) finder.internalFindViewById(R.id.wrongnword_vp));
        wordText = ((TextView) finder.internalFindViewById(R.id.textview_wordanalysis_wrong));
        pronText = ((TextView) finder.internalFindViewById(R.id.textview_fayinanalysis_wrong));
        explainText = ((TextView) finder.internalFindViewById(R.id.textview_explain_analysis_wrong));
        videoPlayButton = ((ImageView) finder.internalFindViewById(R.id.videoplay_analysis_wrong));
        shouhuiLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_shouhui_wrong));
        analysisTopLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_analysis_wrong_top));
        analysisBar = ((RelativeLayout) finder.internalFindViewById(R.id.wrongwords_analysis_bar));
        backgroundView = ((SimpleDraweeView) finder.internalFindViewById(R.id.iv_backgroud_wrong));
        timeText = ((TextView) finder.internalFindViewById(R.id.tv_time_wrong));
        timeProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_time_wrong));
        timeRedProgress = ((ProgressBar) finder.internalFindViewById(R.id.pb_time_red_wrong));
        if (shouhuiLayout != null) {
            shouhuiLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Each of the four listeners passes the clicked view itself, so onViewClick
                    // must tell the sources apart by that view.
                    WrongWordActivity_.this.onViewClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordActivity_.this.onViewClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        if (analysisTopLayout != null) {
            analysisTopLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordActivity_.this.onViewClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        if (backgroundView != null) {
            backgroundView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WrongWordActivity_.this.onViewClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
            );
        }
        // initViews runs after every field and listener is set and after readIntentExtras, so it
        // can use both testType and the views.
        initViews();
    }

    private void readIntentExtras() {
        // With no extras at all, testType keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return ;
        }
        // The key is checked first, so a missing key leaves testType untouched, while a key
        // mapped to null sets it to null.
        if (extras_.containsKey("testType")) {
            // The cast throws ClassCastException if the extra holds a Serializable of another
            // type.
            this.testType = ((TestPaperEnum.TestType) extras_.getSerializable("testType"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after setIntent keeps testType in step with the new intent; the views are
        // not rebound.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are recorded, then handled by the parent, whose result is passed back
        // unchanged.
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
        // The application-state monitor is told of each start by class name before the parent
        // runs; the end is marked after.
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
