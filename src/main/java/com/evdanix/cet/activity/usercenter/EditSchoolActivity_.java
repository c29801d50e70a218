/*
 * Extends EditSchoolActivity to fill its view fields, attach its click handlers and wrap its
 * lifecycle callbacks with tracing-agent calls. In onCreate, viewInjector becomes the current
 * notifier so that injectViews registers this activity on it, then the parent's onCreate runs, and
 * then the previous notifier is restored. The layout is set only after that. Every setContentView
 * overload then fires viewInjector, whose onViewChanged looks up the views, wires four clickable
 * views to onItemClick, and finally calls afterViews. The other lifecycle overrides only add
 * tracing markers around the super calls.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class EditSchoolActivity_
        extends EditSchoolActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in injectViews; the three setContentView overloads fire it
     * after the new content is attached.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The registration in injectViews goes to whichever notifier is current, so viewInjector
        // must be swapped in first; the returned notifier is kept so it can be put back
        // afterwards.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier does not unhook this activity, because viewInjector
        // keeps its own listener and is notified directly by setContentView.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after the parent's onCreate has returned, so the injected fields and
        // afterViews only become available at this point.
        setContentView(R.layout.activity_editschool);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * savedInstanceState is not read here; the only work is registering this activity as the
     * view-change listener.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets findViewById see the new layout; each later
        // setContentView call repeats the lookups, re-attaches the listeners and runs afterViews
        // again.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only the four clickable views are
        // null-checked before use.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textview_action_title));
        backButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back));
        schoolNameLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_schoolname));
        schoolNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_schoolname));
        schoolYearLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_schoolyear));
        schoolYearView = ((TextView) hasViews.internalFindViewById(R.id.tv_schoolyear));
        startStudyView = ((TextView) hasViews.internalFindViewById(R.id.startstudy_tv));
        schoolYearDetailView = ((TextView) hasViews.internalFindViewById(R.id.tv_schoolyeardetail));
        describeView = ((TextView) hasViews.internalFindViewById(R.id.describe));
        editInstructionsView = ((TextView) hasViews.internalFindViewById(R.id.edit_intructions_tv));
        // Each of the four handlers forwards the clicked view to the shared onItemClick, which
        // receives that view and so can tell the sources apart.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The tracing enter and exit calls bracket the handler without a finally
                    // block, so an exception from onItemClick skips the exit call.
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditSchoolActivity_.this.onItemClick(view);
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        if (schoolNameLayout!= null) {
            schoolNameLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditSchoolActivity_.this.onItemClick(view);
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (schoolYearLayout != null) {
            schoolYearLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditSchoolActivity_.this.onItemClick(view);
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (startStudyView != null) {
            startStudyView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
                    EditSchoolActivity_.this.onItemClick(view);
                    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        // Runs last, after every lookup and listener binding, so afterViews can rely on the
        // injected fields.
        afterViews();
        
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a type mismatch surfaces as a ClassCastException at the caller's
        // explicit cast, such as the TextView and RelativeLayout casts above.
        return ((T)findViewById(id));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code for tracing and then returns the parent's result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override reports to the tracing agent around the super call; onStart and
        // onStop report the state change before super runs, and onStop has no end marker.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
