/*
 * Wires SpeakingActivity's views the way the other annotated screens do. onCreate puts this
 * instance's injector in place as the current notifier while injectExtras registers the activity
 * and the superclass creates, then restores the previous notifier and inflates activity_speaking.
 * The setContentView overrides notify injector, whose callback fills ten of the parent's fields,
 * from the dot row and pager to the video name and play image, before the two init methods run.
 * Lifecycle and key events are reported to instrumentation around each superclass call, under the
 * runtime class name.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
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
 * Final subclass of the oral-card screen (opened through the router's launch://…SpeakingActivity
 * link): inflates activity_speaking, binds the layout views into the parent's fields, then runs
 * the base class's initView and the screen's own initViews, in that order.
 */
@NBSInstrumented
public final class SpeakingActivity_
        extends SpeakingActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Its only listener is this activity, so notifying it always lands in onViewChanged below.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void injectExtras(Bundle savedInstanceState) {
        // Reads nothing from the bundle; it only registers this listener with the notifier that
        // onCreate has made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        dotContainer = ((LinearLayout) viewFinder.internalFindViewById(R.id.roundred_rl));
        viewPager = ((NoScrollViewPager) viewFinder.internalFindViewById(R.id.speaking_vp));
        backLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) viewFinder.internalFindViewById(R.id.textview_action_title));
        errorLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.rl_erro_conn));
        errorText = ((TextView) viewFinder.internalFindViewById(R.id.tv_error));
        // These two are stored without a cast, so the parent's field types decide what each lookup
        // returns.
        dividerView = viewFinder.internalFindViewById(R.id.line_divider);
        videoView = viewFinder.internalFindViewById(R.id.speak_video);
        videoNameView = ((TextView) viewFinder.internalFindViewById(R.id.tv_speakvideoname));
        videoPlayImage = ((SimpleDraweeView) viewFinder.internalFindViewById(R.id.sdv_dancivideo_play));
        // A view of the wrong type under any of these ids throws ClassCastException before either
        // init call runs.
        initView();
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This cast is unchecked, so a wrong target type fails at the assignment in onViewChanged
        // rather than here.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class is final, so the runtime class name is always this class's name.
        NBSTraceEngine.startTracing(this.getClass().getName());
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        {
            injectExtras(savedInstanceState);
            super.onCreate(savedInstanceState);
        }
        // Restored before setContentView, because that override notifies injector directly and
        // does not need it to be current.
        OnViewChangedNotifier.replaceNotifier(previous);
        // Inflating here, after super.onCreate, triggers the binding and both init calls.
        setContentView(R.layout.activity_speaking);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each later call of any setContentView variant rebinds all ten fields and runs both init
        // methods again.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Only the stop is reported; there is no end report after super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
