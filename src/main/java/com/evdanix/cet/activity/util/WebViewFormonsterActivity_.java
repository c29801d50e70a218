/*
 * Subclass that wires WebViewFormonsterActivity to its layout and adds NBS performance tracing to
 * the lifecycle. onCreate installs its own notifier while the parent's onCreate runs, so the
 * registration in injectState lands on it. The later setContentView fires that notifier, and
 * onViewChanged then looks up the views, binds the back and share clicks and calls initViews. Each
 * lifecycle and key override reports to the NBS agent around the parent call.
 */
package com.evdanix.cet.activity.util;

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

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
final public class WebViewFormonsterActivity_
        extends WebViewFormonsterActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; each setContentView overload fires it so that views are
     * bound again whenever the content changes.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public WebViewFormonsterActivity_() {
        // The view map is created but never retained
        new HashMap<Integer, View>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(WebViewFormonsterActivity_.class.getName());

        // The previous global notifier is kept so it can be put back once the parent's onCreate
        // returns.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);

        // Registration must happen while the injector is the current notifier, or the listener
        // would be added elsewhere.
        injectState(bundle);

        super.onCreate(bundle);

        // Restoring the previous notifier keeps other activities' registrations separate from this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousInjector);

        // Setting the layout after the parent's onCreate means fields filled during that call,
        // such as the URL, are ready when initViews runs from onViewChanged.
        setContentView(R.layout.cet_webview_util_activity);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void injectState(Bundle savedInstanceState) {

        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {

        super.setContentView(view, lp);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {

        super.setContentView(view);
        injector.notifyViewChanged(this);
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WebViewFormonsterActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WebViewFormonsterActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebViewFormonsterActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WebViewFormonsterActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WebViewFormonsterActivity_.class.getName());
        super.onStop();
    }

    @Override
	public void onViewChanged(HasViews viewFinder) {

        // Views are found by ID, so an ID missing from the layout leaves the matching field null.
        // The click bindings below check for that.
        webView = viewFinder.internalFindViewById(R.id.cet_activity_webview_util_wv);
        backLayout = viewFinder.internalFindViewById(R.id.img_action_back);
        titleView = viewFinder.internalFindViewById(R.id.textview_action_title);
        shareView = viewFinder.internalFindViewById(R.id.cet_action_bar_right_tv);
        shareLayout = viewFinder.internalFindViewById(R.id.text_action2_rigjht_layout);


        if (backLayout != null) {
            // The back and share clicks are wrapped in NBS enter and exit calls so the agent can
            // time each handler.
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WebViewFormonsterActivity_.this.onBackClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (shareLayout != null) {
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    WebViewFormonsterActivity_.this.onShareClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Custom events
        initView();

        // Runs last, once every view field has been assigned, because initViews uses the title,
        // share and WebView fields directly.
        initViews();

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier resolve views through this activity's own findViewById.
        return findViewById(id);
    }

}
