/*
 * Subclass of SpeakingListActivity that fills its view fields from the activity_speaklist layout
 * and reports lifecycle and key events to the NBS agent. During onCreate the injector notifier is
 * made current so that this activity registers as its listener. The layout is then set, and each
 * setContentView overload fires the injector, whose callback looks up the tab strip, pager, header
 * and error views and then calls initView. The lifecycle overrides wrap the superclass call in the
 * agent's begin and end calls.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class SpeakingListActivity_
        extends SpeakingListActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it holds this activity as its listener once injectExtras has run,
     * and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    
    {
        new HashMap();
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Runs on each notifyViewChanged, so the fields are reassigned whenever the content view
        // changes; an id missing from the current content leaves that field null.
        tabStrip = ((PagerSlidingTabStrip) viewFinder.internalFindViewById(R.id.speaklist_tabs));
        viewPager = ((NoScrollViewPager) viewFinder.internalFindViewById(R.id.speaklist_viewPager));
        backLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) viewFinder.internalFindViewById(R.id.textview_action_title));
        rightLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.rl_right));
        errorLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.rl_erro_conn));
        errorText = ((TextView) viewFinder.internalFindViewById(R.id.tv_error));
        // Called only after all seven fields are assigned, so initView can rely on them.
        initView();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller's assignment,
        // not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // replaceNotifier makes injector the current notifier and returns the one it replaced, so
        // the registration in injectExtras lands on injector; restoring previous afterwards puts
        // the earlier notifier back.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        {
            injectExtras(savedInstanceState);
            super.onCreate(savedInstanceState);
        }
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set after super.onCreate, so the view fields are still unassigned while
        // the superclass's onCreate runs and are filled when this call fires the injector.
        setContentView(R.layout.activity_speaklist);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass has set the content means the lookups in onViewChanged
        // run against the new views.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams param) {
        super.setContentView(view, param);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The agent receives the key code and class name before default handling; the superclass
        // result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start is reported to the state monitor before super.onStart, and stop in the same way
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
