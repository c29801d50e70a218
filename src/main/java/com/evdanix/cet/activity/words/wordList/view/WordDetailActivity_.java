/*
 * Binds the word detail screen from activity_word_detail into WordDetailActivity: a ViewPager, the
 * back and right-hand action layouts, and the title. onCreate places this activity on its own
 * notifier for the length of super.onCreate, restores the previous one and then sets the layout.
 * The overridden setContentView calls onViewChanged, which fills the fields, attaches the back
 * click and runs initView. Lifecycle, key and click events are reported to the NBS agent around
 * the normal handling.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class WordDetailActivity_ extends WordDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Runs onViewChanged after each setContentView call.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        // Listeners registered during creation go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Registration depends on viewNotifier being the current notifier at this point; after the
        // restore it would go elsewhere.
        registerListeners(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay null until this line, so super.onCreate cannot rely on them.
        setContentView(R.layout.activity_word_detail);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null when the id is missing from the current layout.
        return findViewById(i);
    }

    private void registerListeners(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        // The layout is inflated before notifying, so the lookups find the new views.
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
        // rightLayout is looked up but gets no listener here; only backLayout gets a click
        // handler.
        viewPager = (ViewPager)hasViews.internalFindViewById(R.id.viewpager_words_details);
        backLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.img_action_back);
        titleText = (TextView)hasViews.internalFindViewById(R.id.textview_action_title);
        rightLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        // The back handler runs only if the layout has that id, and is timed through the agent's
        // enter and exit calls.
        if(backLayout != null)
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onBackClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        // initView runs once the four fields are bound.
        initView();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Logs the key code before delegating; the superclass result is returned.
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyevent);
    }

    @Override
    protected void onRestart()
    {
        // Begin and end markers bracket the superclass call so the agent times the restart.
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
        // Start is reported here and stop in onStop, giving the agent a visible period for this
        // screen.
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
