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

import l90.a_2;
import l90.b_2;
import l90.c_2;

/**
 * Annotation-processed subclass that injects views and wraps lifecycle callbacks with tracing
 * calls.
 */
@NBSInstrumented
public final class InvitationActivity_
        extends InvitationActivity
        implements a_2, b_2 {

    private final c_2 injector = new c_2();

    public InvitationActivity_() {
        new HashMap();
    }

    private void injectExtras(Bundle savedInstanceState) {
        c_2.b(this);
    }

    @Override
    public void M5(a_2 viewFinder) {
        // Looked up but not kept; only the share rows and cancel text are assigned to fields.
        SimpleDraweeView invitationSdv = (SimpleDraweeView) viewFinder.R0(R.id.invitation_image);
        this.rlWechat = (RelativeLayout) viewFinder.R0(R.id.rl_wechat);
        this.rlWechatFriend = (RelativeLayout) viewFinder.R0(R.id.rl_wechatfreind);
        this.rlQq = (RelativeLayout) viewFinder.R0(R.id.rl_qq);
        this.rlQzone = (RelativeLayout) viewFinder.R0(R.id.rl_qzone);
        this.tvCancel = (TextView) viewFinder.R0(R.id.tv_cancle);
        // initView runs only after every field above is assigned, so initContent can use them.
        this.initView();
    }

    @Override
    public <T extends View> T R0(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(InvitationActivity_.class.getName());
        // The previous injector is saved and restored around super.onCreate so this activity's
        // injector is current during creation.
        c_2 injector = c_2.c(this.injector);
        this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(injector);
        // setContentView triggers injector.a(this), which leads to M5 and view binding.
        setContentView(R.layout.activity_invitation);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload re-runs injection so fields always refer to the current
        // layout.
        this.injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.a(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InvitationActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
