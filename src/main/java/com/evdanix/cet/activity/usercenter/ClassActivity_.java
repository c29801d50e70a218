/*
 * Subclass of ClassActivity that fills its four view fields from the activity_class layout and
 * reports lifecycle and key events to the NBS agent. onCreate swaps in this instance's injector as
 * the current notifier so that the activity registers as its listener, then restores the previous
 * notifier and sets the layout. Each setContentView overload fires the injector, whose callback
 * assigns the fields and then calls initView. The lifecycle overrides wrap the superclass call in
 * the agent's begin and end calls.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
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
public final class ClassActivity_
        extends ClassActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    
    {
        new HashMap();
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Fields are assigned before initView runs, so it sees the current views; an id missing
        // from the content view leaves that field null.
        myClassText = ((TextView) viewFinder.internalFindViewById(R.id.tv_myclass));
        myOrderText = ((TextView) viewFinder.internalFindViewById(R.id.tv_myorder));
        titleText = ((TextView) viewFinder.internalFindViewById(R.id.textview_action_title));
        backButton = ((RelativeLayout) viewFinder.internalFindViewById(R.id.img_action_back));
        initView();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // injectExtras must run while injector is current, because registerOnViewChangedListener
        // adds this activity to whichever notifier is current at that moment.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        {
            injectExtras(savedInstanceState);
            super.onCreate(savedInstanceState);
        }
        OnViewChangedNotifier.replaceNotifier(previous);
        // This runs after the previous notifier is restored, but injector still holds this
        // activity as its listener, so the notify in setContentView reaches onViewChanged.
        setContentView(R.layout.activity_class);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass has set the content means the lookups run against the new
        // views.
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
        // The agent receives the key code before default handling; the superclass result,
        // including for back, is returned unchanged.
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
        // Begin and end calls bracket the superclass resume; restart and start are bracketed in
        // the same way.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported before super.onStop, just as start is reported before super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
