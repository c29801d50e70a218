/*
 * Subclass that binds NormalImportantNoticeActivity's views and clicks through AndroidAnnotations
 * and wraps its lifecycle with NBS tracing. onCreate swaps in its own notifier while
 * super.onCreate runs, so this activity registers as that notifier's listener. It then puts the
 * previous notifier back and sets the layout. Every setContentView override notifies the injector,
 * which runs onViewChanged. onViewChanged looks up the views, attaches the click listeners and
 * then calls initView and setupViews, so setupViews runs once for each setContentView call.
 */
package com.evdanix.cet.notification;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.HashMap;

@NBSInstrumented
public final class NormalImportantNoticeActivity_ extends NormalImportantNoticeActivity
        implements HasViews,OnViewChangedListener {

    /**
     * Notifier that holds this activity as its listener and is notified after each content change.
     */
    private final OnViewChangedNotifier injector= new OnViewChangedNotifier();

    public NormalImportantNoticeActivity_() {
        new HashMap<>();
    }

    /**
     * savedInstanceState is not read; the activity registers for the view binding here (it has no extras).
     */
    private void injectBundleExtras(Bundle savedInstanceState) {
        // The notifier in effect here is the injector, because onCreate installs it before calling
        // this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the view behind the id.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // Fields are reassigned on each notification; an id missing from the current layout yields
        // null.
        webView = ((WebView) finder.internalFindViewById(R.id.cet_activity_webview_util_wv));
        backLayout = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        titleView = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        rightTextView = ((TextView) finder.internalFindViewById(R.id.cet_action_bar_right_tv));
        shareLayout = ((RelativeLayout) finder.internalFindViewById(R.id.text_action2_rigjht_layout));
        noDataLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_nodata_webviewnologin));
        noNetText = ((TextView) finder.internalFindViewById(R.id.no_net_describe));
        // Listeners are attached only to views present in the layout.
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click is bracketed by NBS enter and exit calls so the action is timed.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NormalImportantNoticeActivity_.this.onBackClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }
            } );
        }
        if (shareLayout != null) {
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NormalImportantNoticeActivity_.this.onShareClicked();
                    NBSActionInstrumentation.onClickEventExit();
                }
            } );
        }
        // Runs only after every field is assigned, because setupViews dereferences them.
        initView();
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(NormalImportantNoticeActivity_.class.getName());
        // replaceNotifier returns the notifier it replaces. That one is restored after
        // super.onCreate, so later registrations elsewhere do not reach this injector.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(injector);
        injectBundleExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // Set after the notifier is restored; the setContentView override then triggers view
        // binding and setupViews.
        setContentView(R.layout.cet_webview_util_activity);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is inflated, so the view lookups can find their ids.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,NormalImportantNoticeActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(NormalImportantNoticeActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(NormalImportantNoticeActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the NBS state monitor before the parent runs, and the end after.
        NBSApplicationStateMonitor.getInstance().activityStarted(NormalImportantNoticeActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(NormalImportantNoticeActivity_.class.getName());
        super.onStop();
    }
}
