/*
 * Entry screen for device checking. It registers itself with the DeviceCheckPresenter singleton
 * and sets up a title bar: the right icon hands off to DeviceCheckNavigator and the left icon
 * closes the screen. It also binds a start button that opens DeciveCheckActivity. Taps on the
 * start button are throttled to one per second and routed to this activity's onClick, which
 * dispatches on the view id.
 */
package com.evdanix.cyleria.ui.devicecheck.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import devicecheck.DeviceCheckNavigator;
import devicecheck.DeviceCheckPresenter;

@NBSInstrumented
public class BeginCheckActivity extends DActivity {

    private TitleView titleView;
    private TextView startCheckView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_begin_check;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {

        // Both views are looked up here and then used in initView and initListener, so those steps
        // rely on findView having run first.
        titleView = FBIA(R.id.begin_check_title);
        startCheckView = FBIA(R.id.tv_start_check);

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // Adds this activity to the presenter singleton before the title bar is configured.
        DeviceCheckPresenter.getInstance().addActivity(BeginCheckActivity.this);
        titleView.setBgColor(R.color.cl_ffffff).setMiddleTxt("设备检测", R.color.cl_333333)
                .setRightImageView(R.drawable.ai_v4_30_decive_right_icon, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Hands navigation to DeviceCheckNavigator with this activity as the
                        // context.
                        DeviceCheckNavigator.navigate(BeginCheckActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The left icon only finishes this screen.
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });


    }

    @Override
    public void initListener() {

        // The one-second throttle drops repeat taps within that window, so a quick double tap does
        // not start the check screen twice. This activity is the listener, so taps arrive in
        // onClick.
        BindingClickHelper.bindClickThrottled1s(startCheckView, this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        int id = view.getId();

        // Only the start-check id is handled; any other id does nothing beyond the instrumentation
        // calls.
        if (id == R.id.tv_start_check) {
            startActivity(new Intent(this, DeciveCheckActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This lifecycle override and the ones below only wrap the superclass calls with NBS
        // tracing and state-monitor hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
