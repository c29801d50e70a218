/*
 * Subclass of BannerWebviewNoprogessActivity that binds its views and click handlers and wraps
 * lifecycle and key calls in NBS tracing. onCreate makes this instance's notifier current, calls
 * super, restores the previous notifier, and then sets the layout. Every setContentView override
 * tells the notifier, which calls onViewChanged. That method looks up the six views by id,
 * attaches the back, share and retry click listeners, and calls initView.
 */
package com.evdanix.cet.activity.banner;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
public final class BannerWebviewNoprogessActivity_
    extends BannerWebviewNoprogessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; notifyViewChanged passes this activity to it as the
     * view finder.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public BannerWebviewNoprogessActivity_() {
        new HashMap<Class<?>, Object>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BannerWebviewNoprogessActivity_.class.getName());
        // Making injector current before init_ puts this activity's listener into its own
        // notifier; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout triggers view binding through the override below, so the fields stay
        // null until this line runs.
        setContentView(R.layout.activity_banner_webview);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Field names differ from ids; e.g. backLayout is bound to img_action_back, which makes
        // that view the target of the back click listener.
        this.backLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) viewFinder.internalFindViewById(R.id.textview_action_title));
        this.rightTextView = ((TextView) viewFinder.internalFindViewById(R.id.cet_action_bar_right_tv));
        this.rightLayout = ((RelativeLayout) viewFinder.internalFindViewById(R.id.text_action2_rigjht_layout));
        this.netErrorLayout = ((LinearLayout) viewFinder.internalFindViewById(R.id.linear_net_error));
        this.webView = ((WebView) viewFinder.internalFindViewById(R.id.activity_banner_webview));
        // The null checks skip the listener for any id missing from the layout.
        if (backLayout!= null) {
            backLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The enter and exit calls bracket the handler for NBS click tracing.
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    BannerWebviewNoprogessActivity_.this.onBackClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (rightLayout!= null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    BannerWebviewNoprogessActivity_.this.onShareClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (netErrorLayout!= null) {
            netErrorLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    BannerWebviewNoprogessActivity_.this.onRetryClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // initView is inherited and runs only after all six fields are bound.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded by NBS before normal handling, and the result of super is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,BannerWebviewNoprogessActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BannerWebviewNoprogessActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Begin and end markers around super.onResume let NBS record the resume step.
        NBSAppInstrumentation.activityResumeBeginIns(BannerWebviewNoprogessActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the NBS state monitor before super runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(BannerWebviewNoprogessActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BannerWebviewNoprogessActivity_.class.getName());
        super.onStop();
    }

}
