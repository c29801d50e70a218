/*
 * Subclass of SchoolListActivity that binds its views, attaches click handlers and routes activity
 * results, with NBS timing calls around lifecycle callbacks. onCreate installs the private
 * viewBinder notifier while the superclass creates, restores the previous notifier, then inflates
 * cet_activity_school_list. The setContentView overloads fire viewBinder, which calls
 * onViewChanged. That method fills eleven inherited view fields and attaches listeners to the back
 * button, submit entry and search layout. It then runs initView followed by initViews. Results for
 * request code 0 are handed to onSearchResult.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
public final class SchoolListActivity_
    extends SchoolListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that calls onViewChanged each time a content view is set.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());//監控頁面打開速度
        // Swapping must precede registerInjectionListener, which attaches this activity to the
        // notifier that is current at that moment.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        registerInjectionListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set, so later registrations
        // elsewhere do not attach to viewBinder.
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
        setContentView(R.layout.cet_activity_school_list);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById returns null for ids not in the layout; onViewChanged guards the three
        // views that get listeners against that.
        return findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());//监控用户手机物理按键
        // The key is reported first and the superclass result is returned as is.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        // Begin and end marks bracket the superclass call so only its work is timed.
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
        // Start is reported before super.onStart, and the end mark is set after it returns.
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
        // Fires after the layout is attached, so the lookups in onViewChanged run against the new
        // view tree; the other overloads behave the same way.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    private void registerInjectionListener(Bundle savedInstanceState) {
        // The Bundle is accepted but not read; registration depends only on which notifier is
        // current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first so inherited handling still happens; only request code 0 is
        // routed, and its resultCode and data, which Android may pass as null, go on unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  0 :
                onSearchResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null rather than failing here; a wrong widget type throws
        // ClassCastException.
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_goback));
        submitEntry = ((TextView) hasViews.internalFindViewById(R.id.tv_submit));
        searchLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.cet_activity_scholl_list_search_bt));
        provinceList = ((CustomExpandableListView) hasViews.internalFindViewById(R.id.cet_activity_school_search_elv));
        rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_location));
        tipText = ((TextView) hasViews.internalFindViewById(R.id.get_nearby_school));
        schoolList = ((CustomListView) hasViews.internalFindViewById(R.id.school_listView));
        schoolHint = ((TextView) hasViews.internalFindViewById(R.id.iv_near_sch));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.nearby_no_school));
        arrowImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_loc));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scroll_view));
        // Each listener is attached only when its view exists, so a layout without that id simply
        // gets no handler.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Enter and exit calls bracket the handler so the NBS agent times the click;
                    // the submit and search listeners below use the same wrapping.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onBackClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
);
        }
        if (submitEntry != null) {
            submitEntry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onSubmitClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
);
        }
        if (searchLayout != null) {
            searchLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onSearchClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

            }
);
        }
        // initView runs before initViews, and both run after all fields and listeners are set.
        initView();
        initViews();
    }

}
