/*
 * Subclass of QbankActivitysNew that assigns its view fields from the activity_qbank_new layout
 * and wraps lifecycle callbacks with NBS tracing. onCreate routes listener registration into its
 * own notifier and then sets the layout. The resulting setContentView notification runs
 * onViewChanged, which finds eight views, including a ViewPager and a no-data layout with its
 * text, and then calls afterViews. Any parent code that touches these fields must therefore run
 * from afterViews or later.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NavigationviewWithUpAndDown;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
    "all",
    "warnings"
})
@NBSInstrumented
public final class QbankActivitysNew_
    extends QbankActivitysNew
    implements HasViews, OnViewChangedListener
{

    // Receives only this activity's listener, registered while it is swapped in during onCreate.
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Swapping in injectionHelper makes the static registration below land on this instance's
        // notifier. Restoring the previous notifier afterwards leaves other registrations where
        // they were.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after super.onCreate returns, so the field lookups and afterViews run
        // after the superclass setup.
        setContentView(R.layout.activity_qbank_new);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a caller asking for the wrong view type fails only where the
        // result is used.
        return((T) findViewById(id));
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    // Each overload notifies after the superclass call, so fields are looked up only once the new
    // content is in place.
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

    // If the layout lacks any of these ids, that field stays null. If a view has a different type,
    // its cast throws before afterViews runs.
    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        navigationView = ((NavigationviewWithUpAndDown) hasViews.internalFindViewById(R.id.navagationview));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.qbank_viewpage));
        dividerView = ((View) hasViews.internalFindViewById(R.id.line_divider));
        mengceng = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mengceng));
        noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_nodata));
        noQbankDescribe = ((TextView) hasViews.internalFindViewById(R.id.no_qbank_describe));
        afterViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end calls bracket the superclass call so the timing covers its work.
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
        // The stop is reported before the superclass call, with no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
