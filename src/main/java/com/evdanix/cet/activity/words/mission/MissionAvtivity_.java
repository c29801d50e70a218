/*
 * Binds the word-mission screen's layout to the parent activity's fields and loads its launch
 * arguments, with tracing calls around each lifecycle step. onCreate registers this object as a
 * view listener and reads the intent extras before the parent's onCreate runs. It then sets the
 * layout, which fires onViewChanged. That callback looks up each view, points words at the curve
 * layout and hands control to afterViews. The notifier field links registration to the
 * setContentView overloads, which is how a layout change reaches onViewChanged.
 */
package com.evdanix.cet.activity.words.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.ObservableScrollView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class MissionAvtivity_
    extends MissionAvtivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-change listener. onCreate makes it the current notifier so the
     * registration in initInjection lands here, not in whatever notifier was active before.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Swap in this activity's notifier while initializing, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // Runs before super.onCreate, so bundle and high already hold the intent's values when the
        // parent's onCreate runs.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The listener is already held by injectionHelper, so restoring the previous notifier
        // before the layout is set does not stop the notify in setContentView from reaching
        // onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_word_mission);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type shows up as a ClassCastException at the
        // caller's assignment, and an id not in the layout yields null.
        return ((T)(findViewById(id)));
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, so setting another layout later rebinds
        // every field and calls afterViews again.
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
        scrollView_word_miss = (ObservableScrollView) finder.internalFindViewById(R.id.scrollView_word_miss);
        relative_words_curve = ((RelativeLayout) finder.internalFindViewById(R.id.relative_words_curve));
        linear_addback = ((LinearLayout) finder.internalFindViewById(R.id.linear_addback));
        text_wprds_chapterindex = ((TextView) finder.internalFindViewById(R.id.text_wprds_chapterindex));
        text_learnp_nums = ((TextView) finder.internalFindViewById(R.id.text_learnp_nums));
        text_start_nums = ((TextView) finder.internalFindViewById(R.id.text_start_nums));
        // words refers to the same RelativeLayout object as relative_words_curve, not to a
        // separate view.
        words = relative_words_curve;
        afterViews();
    }

    /**
     * A null extras bundle, or a key that is absent, leaves bundle and high at whatever values
     * they already held.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("mBundle")) {
                bundle = extras.getBundle("mBundle");
            }
            if (extras.containsKey("high")) {
                high = extras.getBoolean("high");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replacement intent overwrites bundle and high for each key it
        // carries.
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

	@Override
	protected void onRestart() {
		// Each lifecycle override brackets the parent's call with begin and end tracing calls
		// keyed by this class name.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		// The stop is reported before the parent's onStop, and no end call follows it.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
