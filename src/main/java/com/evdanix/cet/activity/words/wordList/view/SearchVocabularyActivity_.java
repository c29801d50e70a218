/*
 * Binds the search screen's views from cet_activity_srarch_words into SearchVocabularyActivity,
 * wires the cancel and clear controls, and reports lifecycle and input events to the NBS agent.
 * onCreate puts this activity on its own notifier during super.onCreate, restores the previous
 * notifier and then sets the layout. The overridden setContentView then fires onViewChanged, which
 * fills the four fields, attaches the listeners, and runs initView and setupSearch in that order.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.IconTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class SearchVocabularyActivity_ extends SearchVocabularyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Calls back onViewChanged whenever any of the setContentView overloads runs.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        // Listeners registered during creation go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Must run while viewNotifier is installed, or onViewChanged would never be called for
        // this activity.
        registerListeners(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay null until this call, so nothing in super.onCreate can use them.
        setContentView(R.layout.cet_activity_srarch_words);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null when the id is absent from the current layout.
        return findViewById(i);
    }

    private void registerListeners(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        // Inflating before notifying ensures onViewChanged finds the new views.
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
        // Lookups return null for a missing id; only cancelText and clearIcon are checked, because
        // only they get listeners here.
        searchInput = (AutoCompleteTextView)hasViews.internalFindViewById(R.id.cet_activity_search_words_actv);
        cancelText = (TextView)hasViews.internalFindViewById(R.id.cet_activity_search_words_quxiao_tv);
        clearIcon = (IconTextView)hasViews.internalFindViewById(R.id.cet_activity_search_words_cleartext_itv);
        noDataText = (TextView)hasViews.internalFindViewById(R.id.cet_activity_search_words_nodata_tv);
        // Tapping cancel calls finishWithResult, wrapped in the agent's enter and exit calls so
        // the click is timed.
        if(cancelText != null)
            cancelText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    finishWithResult();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        // The clear icon calls clearText and is timed the same way.
        if(clearIcon != null)
            clearIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    clearText();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        // initView runs before setupSearch, so search setup sees whatever it prepares.
        initView();
        // setupSearch is reached only through onViewChanged, so it runs again whenever the content
        // view is replaced.
        setupSearch();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // The key code is logged with the class name before normal handling, whose result is
        // returned as is.
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyevent);
    }

    @Override
    protected void onRestart()
    {
        // Begin and end markers bracket the superclass call so the agent measures only the restart
        // itself.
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
        // Start and stop are paired with onStop, so the agent sees when this screen is visible.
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
