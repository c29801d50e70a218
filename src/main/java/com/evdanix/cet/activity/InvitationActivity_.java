/*
 * Concrete subclass of InvitationActivity that injects its views and wraps lifecycle callbacks
 * with NBS agent calls. onCreate installs this instance's notifier while injectExtras registers
 * the activity as a listener, runs the inherited onCreate, restores the previous notifier, and
 * then sets the layout. Each setContentView overload notifies the notifier, which calls
 * onViewChanged to look up the views and then initView. The remaining overrides report start,
 * resume, restart, stop and key events to the NBS agent around their super calls.
 */
package com.evdanix.cet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class InvitationActivity_
        extends InvitationActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; listeners registered while it is the installed notifier are told
     * about each content change.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public InvitationActivity_() {
        new HashMap();
    }

    private void injectExtras(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the currently installed notifier, which is why
        // onCreate swaps in this.injector before calling this method.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // invitationSdv is looked up but not stored; only the five row and cancel fields are
        // assigned.
        SimpleDraweeView invitationSdv = (SimpleDraweeView) viewFinder.internalFindViewById(R.id.invitation_image);
        this.rlWechat = (RelativeLayout) viewFinder.internalFindViewById(R.id.rl_wechat);
        this.rlWechatFriend = (RelativeLayout) viewFinder.internalFindViewById(R.id.rl_wechatfreind);
        this.rlQq = (RelativeLayout) viewFinder.internalFindViewById(R.id.rl_qq);
        this.rlQzone = (RelativeLayout) viewFinder.internalFindViewById(R.id.rl_qzone);
        this.tvCancel = (TextView) viewFinder.internalFindViewById(R.id.tv_cancle);
        // initView runs only after every field is set, so initContent sees the views that exist in
        // the layout.
        this.initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids that are not in the current content view.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(InvitationActivity_.class.getName());
        // replaceNotifier returns the previous notifier so it can be restored afterwards.
        // super.onCreate, and with it initData2, runs before the layout is set.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The restore does not affect binding, because the overloads below call this.injector
        // directly.
        OnViewChangedNotifier.replaceNotifier(injector);
        // setContentView triggers injector.notifyViewChanged(this), which leads to onViewChanged and view binding.
        setContentView(R.layout.activity_invitation);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged and initView, so a second setContentView call
        // attaches the click handlers again.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InvitationActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end calls bracket the super call.
        NBSAppInstrumentation.activityRestartBeginIns(InvitationActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InvitationActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start report is made before super.onStart, which calls MyApp.addActivity through
        // BaseActivity.
        NBSApplicationStateMonitor.getInstance().activityStarted(InvitationActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InvitationActivity_.class.getName());
        super.onStop();
    }
}
