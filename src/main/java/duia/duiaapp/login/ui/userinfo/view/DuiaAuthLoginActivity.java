/*
 * Asks the user to confirm or cancel an authorization login with the current account. initView
 * shows the cached user's avatar and name, masking the name when it is longer than two characters.
 * initListener routes both buttons to onClick. Confirming broadcasts an intent whose action comes
 * from the login bundle when the bundle names one, posts an EmptyMarkerB event, sends the task to
 * the background and finishes. Cancelling, by button or by back press, shows a toast, moves the
 * task back and finishes.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.util.holder.EmptyMarkerB;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import utils.ImageUrlHelper;
import app.helper.StringUtils2;

/**
 * 授权登录页面
 */
@NBSInstrumented
public class DuiaAuthLoginActivity extends DActivity {

    private SimpleDraweeView avatarView;
    /**
     * All four view fields are set in findView. onClick identifies the two buttons by reference
     * against these fields.
     */
    private TextView nameView, authLoginButton, cancelButton;

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        avatarView = (SimpleDraweeView) FBIA(R.id.sdv_pic);
        nameView = (TextView) FBIA(R.id.tv_name);
        authLoginButton = (TextView) FBIA(R.id.tv_auth_login);
        cancelButton = (TextView) FBIA(R.id.tv_auth_login_cancel);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_duia_auth_login;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {

        // A name longer than two characters keeps only its first and last character, so "alice"
        // shows as "a***e". One- or two-character names are shown whole, and an empty name leaves
        // the view's layout text in place.
        String currentUserName = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
        if (StringUtils2.isNotEmpty(currentUserName)) {
            if (currentUserName.length() > 2) {
                nameView.setText(currentUserName.charAt(0) + "***" + currentUserName.charAt(currentUserName.length() - 1));
            } else {
                nameView.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
            }
        }
        // The cached picture path goes through ImageUrlHelper. The empty-user drawable serves as
        // the placeholder.
        FrescoImageHelper.setImageWithPlaceholder(avatarView, ImageUrlHelper.getImageUrl(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()),
                R.drawable.duiaapp_wode_empty_user_pic);

    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // Both buttons share this activity's onClick rather than separate listeners.
        BindingClickHelper.bindClick(authLoginButton, this);
        BindingClickHelper.bindClick(cancelButton, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == authLoginButton) {
            Intent i = new Intent();
            // The bundle is fetched from the LoginIntentHelper singleton on each use. A non-empty
            // DUIA_AUTH_BROADCAST value becomes the action prefix, so "com.example.app" gives
            // "com.example.app.duiaAuthLogin". Without such a value, the fixed default action is
            // used.
            if (LoginIntentHelper.getInstance().getBundle() != null &&
                    !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) {
                i.setAction(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
            } else {
                i.setAction("com.evdanix.duiaAuthLogin");
            }
            // The intent carries only an action, with no component or package set. The
            // EmptyMarkerB event is then posted through EventBusHelper.
            sendBroadcast(i);
            EventBusHelper.post(new EmptyMarkerB());
            // Passing true lets the task move to the back even when this activity is not its root.
            // finish() then removes this screen.
            moveTaskToBack(true);
            finish();
        } else if (v == cancelButton) {
            cancelAuth();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shared by the cancel button and onBackPressed: a toast, then the task moves back, then the
     * activity finishes.
     */
    private void cancelAuth() {
        ToastUtils2.showCenter("取消授权");
        moveTaskToBack(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling first, then the same cancel path as the cancel button, so
        // the cancel toast also shows on back press.
        super.onBackPressed();
        cancelAuth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span, and the end marker follows it.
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
