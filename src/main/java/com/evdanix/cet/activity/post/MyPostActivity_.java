/*
 * Subclasses MyPostActivity to wire up its views. onCreate installs a private notifier, registers
 * the activity on it, runs the parent's onCreate, restores the old notifier and only then sets the
 * layout. From then on, every setContentView fires the notifier; onViewChanged looks up the tab
 * strip, the pager and the back button and calls initView. The parent's onCreate therefore sees
 * null view fields. Lifecycle and key calls are wrapped with the tracing agent's markers.
 */
package com.evdanix.cet.activity.post;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.evdanix.duiba.melvavik_core.view.navigationtip.NavigationTabStrip;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of MyPostActivity: sets its layout, binds the @ViewById fields after each
 * setContentView and then runs initView; lifecycle calls are reported to the tracing agent.
 */
@NBSInstrumented
public final class MyPostActivity_
    extends MyPostActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, this activity among them.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyPostActivity_.class.getName());
        // The swap must come first so that init_ registers this activity on injector rather than
        // on whichever notifier was current before.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout fires injector, which binds the fields and runs initView after the
        // parent's onCreate has returned; the trace's end marker follows, so it covers this work.
        setContentView(R.layout.activity_mypost);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so a later layout change rebinds the fields and runs initView
        // again.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // A missing id leaves its field null; a view of another type fails the cast.
        this.navTabStrip = ((NavigationTabStrip) viewFinder.internalFindViewById(R.id.fragment_mypost_nts));
        this.viewPager = ((ViewPager) viewFinder.internalFindViewById(R.id.postfragment_viewpage));
        this.backButton = ((ImageView) viewFinder.internalFindViewById(R.id.iv_back));
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported first, and the parent's result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyPostActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart and resume each get a begin marker before the parent call and an end marker
        // after it.
        NBSAppInstrumentation.activityRestartBeginIns(MyPostActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyPostActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported before the parent runs and closed with an end marker after it;
        // stop gets no end marker.
        NBSApplicationStateMonitor.getInstance().activityStarted(MyPostActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyPostActivity_.class.getName());
        super.onStop();
    }
}
