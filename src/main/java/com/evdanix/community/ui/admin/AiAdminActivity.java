/*
 * Builds the admin screen: a title bar whose back image closes the activity, a container filled
 * with AdminClassFragment, and an action view that opens AllQuestionActivity. Clicks reach onClick
 * through BindingClickHelper, which dispatches by view id. Each lifecycle override wraps the
 * matching super call in NBS instrumentation calls, a begin call before super and an end call
 * after it, so the measured span covers the base-class work. onStop records the stop before
 * calling super and makes no end call.
 */
package com.evdanix.community.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.community.R;
import com.evdanix.community.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 管理员
 */

@NBSInstrumented
public class AiAdminActivity extends DActivity{
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_banji_admin;
    }

    @Override
    public void findView(View convertView, Bundle savedInstanceState) {

    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        // The TitleView setters return the view itself, which lets the background, back image and
        // title be chained in one expression.
        TitleView titleView = FBIA(R.id.title_class_admin);
        titleView.setBgColor(R.color.cl_ffffff).setLeftImageView(
                R.drawable.tc_v3_0_title_back_img_black, 10, 17,
                new TitleView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Closing the activity is the back image's only action, besides the
                        // instrumentation hooks around it.
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setMiddleTv("管理员", 18, R.color.cl_333333);

        // Show Admin Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in fl_replace before adding a new
        // AdminClassFragment.
        transaction.replace(R.id.fl_replace,new AdminClassFragment());
        // commitAllowingStateLoss does not throw if the state has already been saved; the
        // transaction can then be lost on restore instead.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        // Routes clicks on tv_admin_action to this activity's onClick.
        BindingClickHelper.bindClick(FBIA(R.id.tv_admin_action),this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only tv_admin_action is handled; clicks on any other bound view fall through to the exit
        // hook.
        if (v.getId() == R.id.tv_admin_action){
            startActivity(new Intent(this,AllQuestionActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace includes the base class's creation
        // work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
