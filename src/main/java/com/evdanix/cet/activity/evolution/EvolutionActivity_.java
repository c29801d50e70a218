/*
 * Subclass of EvolutionActivity that binds its views and wraps lifecycle callbacks with NBS timing
 * calls. onCreate installs its own OnViewChangedNotifier while the superclass creates, then
 * restores the previous one and inflates activity_evolution. Each setContentView overload then
 * fires that notifier, which calls onViewChanged to look up six views into the inherited fields
 * and run initView and setupViews. The other overrides report to the NBS monitors around the
 * unchanged superclass call.
 */
package com.evdanix.cet.activity.evolution;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.NoScrollViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class EvolutionActivity_
    extends EvolutionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; this activity becomes a listener on it in onCreate, and
     * every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());//監控頁面打開速度
        // The swap has to come before registering, because the static
        // registerOnViewChangedListener attaches to whichever notifier is current; the previous
        // notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerOnViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The old notifier is put back before setContentView, so later registrations elsewhere do
        // not land on this one; binding happens through setContentView on the next line, not
        // inside super.onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_evolution);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged for each lookup; findViewById returns null for an id absent from
        // the inflated layout, and the unchecked T means a wrong type only fails at the caller's
        // cast.
        return findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // The superclass result is returned unchanged, so reporting the key does not alter key
        // handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());//监控用户手机物理按键
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        // Begin and end marks bracket the superclass call so only its work is timed; onResume
        // follows the same pattern.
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
        // Start is reported before super.onStart and the end mark is set after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());//监控启动界面速度
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());//监控页面停止
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs only after the layout is attached, so onViewChanged sees the new view tree;
        // the other two overloads do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void registerOnViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout gives that id the matching widget type; a mismatch throws
        // ClassCastException, while a missing id leaves the field null.
        backButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        dotContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.roundred_rl_evolution));
        viewPager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.evolution_vp));
        emptyImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_evolution));
        liveTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_zhengname));
        // Called only after all fields are bound, so initView and setupViews can rely on the views
        // above.
        initView();
        setupViews();
    }

}
