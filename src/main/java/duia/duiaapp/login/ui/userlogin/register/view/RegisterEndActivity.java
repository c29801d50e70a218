/*
 * Shows a closing screen at the end of registration. findView puts a random number from 200 to
 * 1000 into the count text. Both the start-study button and the Back key end the login flow
 * through LoginStateManager and then finish the activity. The lifecycle overrides only wrap each
 * super call with the instrumentation agent's begin and end hooks.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.R;

import session.LoginStateManager;

@NBSInstrumented
public class RegisterEndActivity extends DActivity {

    private TextView countView;
    private TextView startStudyView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_register_end;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(false)
                .transparentStatusBar().init();
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View parentView, Bundle savedInstanceState) {
        countView = (TextView) FBIA(R.id.tv_register_count);
        startStudyView = (TextView) FBIA(R.id.tv_start_study);

        // Math.random() lies in [0,1), so multiplying by 801 and truncating gives 0 to 800, and
        // adding 200 gives 200 to 1000 inclusive; e.g. 0.5 gives 400.5, cast to 400, shown as 600.
        int i = (int) (Math.random() * 801) + 200;
        // Concatenating with the empty string turns the int into text; passing the int itself to
        // setText would be read as a string resource id.
        countView.setText(""+i);
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(startStudyView,this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any other view reaches only the instrumentation exit call below.
        if (v == startStudyView){
            //结束登录注册流程
            LoginStateManager.getInstance().finishLoginFlow(RegisterEndActivity.this);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK){
            //结束登录注册流程
            LoginStateManager.getInstance().finishLoginFlow(RegisterEndActivity.this);
            finish();
            // Returning true consumes Back so the default handling does not also run; the flow has
            // already been ended and the activity finished just above.
            return true;
        }

        // Every other key keeps the inherited behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so everything the base class does in creation falls
        // inside the measured span, closed by the end hook after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Start and stop are reported to the state monitor before the super calls, while the other
        // hooks bracket them.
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
