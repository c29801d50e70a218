/*
 * Hosts the data-synchronization screen. After its layout is set, control passes to the parent's
 * initView, and the parent's success and failure handlers are moved onto the UI thread. onCreate
 * registers this object with its own notifier before the parent's onCreate runs. It then restores
 * the previous notifier and sets the layout, which triggers the view callback. Lifecycle and key
 * events are wrapped in tracing calls around the parent's handlers.
 */
package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class SynchronizeDataActivity_
    extends SynchronizeDataActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The only notifier that holds this activity's listener. The setContentView overloads notify
     * it after each content change.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Swap in this activity's notifier while initializing, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        // initView runs only after the setContentView call below, so whatever it prepares is not
        // yet in place while the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_synchronizedata);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type fails at the caller's assignment, and an absent
        // id returns null.
        return ((T)(findViewById(id)));
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // No view fields are bound in this class. Control passes straight to initView, once per
        // content change.
        initView();
    }

    @Override
    void onSyncSucceeded() {
        // Posting to the UI thread lets a success report that arrives on a worker thread update
        // the screen. The parent's body is reached through SynchronizeDataActivity_.super so the
        // call does not post itself again.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SynchronizeDataActivity_.super.onSyncSucceeded();
            }

        }
        , 0);
    }

    @Override
    void showFailState() {
        // Failure is posted the same way with zero delay, so success and failure callbacks run on
        // the UI thread in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SynchronizeDataActivity_.super.showFailState();
            }

        }
        , 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before the parent decides whether to consume the press.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

	@Override
	protected void onRestart() {
		// Restart and resume pass the class name to the begin call and close with an end call once
		// the parent returns.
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
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
