/*
 * Logs a user in with account and password or through third-party authorization, then sends them
 * to the next screen. Password login calls presenter.login, and the presenter reports back through
 * onLoginState and onLoginMessage. In onLoginState, 1 loads user info, 2 loads user state, and 3
 * and 6 end in handleLoginSuccess, while other codes show failures or open registration. For QQ
 * and WeChat, ShareSDK results arrive through the PlatformActionListener methods and are
 * repackaged as Messages for authHandler. handleAuthMessage then turns a successful authorization
 * into presenter.thirdLogin with a prefixed platform user id.
 */
package com.evdanix.cet4.activity.login.loginUser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.login.forgetPassword.ForgetPassActivity_;
import com.evdanix.cet4.activity.login.loginUser.presenter.LoginPresenter;
import com.evdanix.cet4.activity.login.loginUser.view.LoginView;
import com.evdanix.cet4.activity.login.prefectMobile.PrefectMobileActivity_;
import com.evdanix.cet4.activity.login.register.RegistActivity_;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.util.AppStateUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.mi_auth.MiAuthUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements PlatformActionListener, LoginView {
    /**
     * Set as the activity result after a successful login that goes past the flowType 1 shortcut.
     */
    public static int loginResultCode = 1012;

    @ViewById(R.id.btn_login_login) Button loginButton;
    @ViewById(R.id.edt_login_useremil) EditText userEmailInput;
    @ViewById RelativeLayout rootLayout;
    @ViewById(R.id.edt_login_userpassword) EditText passwordInput;
    @ViewById(R.id.img_login_wechat) ImageView wechatLoginButton;
    @ViewById(R.id.img_login_mi) ImageView miLoginButton;
    @ViewById(R.id.img_login_qq) ImageView qqLoginButton;
    @ViewById(R.id.text_login_zhuce) TextView registerText;
    @ViewById(R.id.text_login_forgetpass) TextView forgetPasswordText;
    @ViewById(R.id.textview_action_title) TextView titleText;

    LoginPresenter presenter;
    @Extra int entryType;
    @Extra int requestType;
    /**
     * 登录成功后的流向（1为直接关闭页面）
     */
    @Extra int flowType;
    @Extra String extraAccount;
    /**
     * Forwarded to the register and mobile-completion screens. In handleLoginSuccess it decides
     * whether school and region must be set before the main screen.
     */
    @Extra boolean isFromPractice;
    @Extra Bundle extraBundle;
    // miAuthUtil for mi login
    MiAuthUtil miAuthUtil;

    com.tencent.a.c.g.a_2 wxApi = com.tencent.a.c.g.c_2.a(this, null);

    // platform of the current third-party authorization
    Platform currentPlatform;

    //第三方账号的用户名和头像
    String pendingUserName = "";
    /**
     * Used with pendingUserName only when onLoginState gets 5 without a currentPlatform; an empty
     * pendingUserName then opens no register screen.
     */
    String pendingUserIcon = "";

    private long lastQqClickTime = 0L;
    private long lastWechatClickTime = 0L;
    private long lastMiClickTime = 0L;
    // 上次点击登录按钮的时间，用于防止重复点击
    private long lastLoginClickTime = 0L;

    @Override public void initBeforeView(Bundle savedInstanceState) {
        wxApi.a("YOUR_WECHAT_APP_ID");
        // 获取窗口的高宽
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
    }

    // 注册用户
    @Click(R.id.text_login_zhuce)
    void onRegisterClick() {
        MobclickAgent.onEvent(appContext, "zhuce_"+UserInfoManager.getInstance().getEventSuffix());
        RegistActivity_.intent(appContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).isFromPractice(isFromPractice).registerType(1).start();
        finish();
    }

    // 忘记密码
    @Click(R.id.text_login_forgetpass)
    void onForgetPasswordClick() {
        MobclickAgent.onEvent(appContext, "wangjimima_"+UserInfoManager.getInstance().getEventSuffix());
        ForgetPassActivity_.intent(appContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finish();
    }

    // 用户登录
    @Click(R.id.btn_login_login)
    public void clickLginBt(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToastRes(R.string.loginfailnet);
            return;
        }
        // Clicks within 1000 ms of the last accepted click are rejected without moving the
        // timestamp. A click at 0 ms is accepted, one at 600 ms is rejected and one at 1100 ms is
        // accepted. The timestamp is set before the empty-field checks, so a rejected empty form
        // still opens a new window.
        if (System.currentTimeMillis() - lastLoginClickTime < 1000L) {
            showToastRes(R.string.cet_2_click);
            return;
        }
        lastLoginClickTime = System.currentTimeMillis();
        MobclickAgent.onEvent(appContext, "denglu_"+ UserInfoManager.getInstance().getEventSuffix());
        String userName = userEmailInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        // 用户名是否为空
        if (StringUtils.isEmpty(userName)) {
            showToastRes(R.string.isnullmobilepremil);
            return;
        }
        // 密码是否为空
        if (StringUtils.isEmpty(pwd)) {
            showToastRes(R.string.isnullpass);
            return;
        }
        //登录
        presenter.login(userName, pwd);
        showProgressDialog();
    }

    @Click(R.id.img_action_back)
    void onBackClick() {
        finish();
    }

    /**
     * Codes 1 and 2 chain the next presenter request, and 3 and 6 finish through
     * handleLoginSuccess. Code 4 shows a fixed failure text, and 5 sends a third-party user to
     * RegistActivity with registerType 2. Unlisted codes only dismiss the dialog.
     */
    @Override public void onLoginState(int resultCode) {
        if (resultCode == 1) {
            presenter.loadUserInfo(UserManager.getInstance().getUserId(false));
        } else if (resultCode == 2) {
            presenter.loadUserState();
        } else if (resultCode == 3) {
            this.handleLoginSuccess();
        } else if (resultCode == 4) {
            showToast("登录失败");
        } else if (resultCode == 5) {
            // The register screen takes its name and icon from the last authorized platform when
            // one is set, and otherwise from the pending values. The activity finishes either way.
            if (currentPlatform != null) {
                RegistActivity_.intent(appContext)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .registerType(2)
                        .isFromPractice(isFromPractice)
                        .userName(currentPlatform.getDb().getUserName())
                        .userId(String.valueOf(UserManager.getInstance().getUserId(false)))
                        .userIcon(currentPlatform.getDb().getUserIcon())
                        .start();
            } else {
                if (!TextUtils.isEmpty(pendingUserName)) {
                    RegistActivity_.intent(appContext)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .registerType(2)
                            .isFromPractice(isFromPractice)
                            .userName(pendingUserName)
                            .userId(String.valueOf(UserManager.getInstance().getUserId(false)))
                            .userIcon(pendingUserIcon)
                            .start();
                }
            }
            finish();
        }else if(resultCode==6){
            this.handleLoginSuccess();
        }
        dismissProgressDialog();
    }


    /**
     * Codes 2 and 3 are handled the same as in onLoginState. Code 1 prefers the server msg over
     * the generic failure text, and any code not listed shows the server error.
     */
    @Override public void onLoginMessage(int resultCode, String msg) {
        if (resultCode == 1) {
            if (!StringUtils.isEmpty(msg)) {
                showToast(msg);
            } else {
                showToastRes(R.string.loginfail);
            }
        }else if(resultCode==2){
            presenter.loadUserState();
        } else if (resultCode == 3) {
            this.handleLoginSuccess();
        } else if(resultCode==4){
            showToastRes(R.string.loginfail_three);
        }
        else {
            showToastRes(R.string.mobile_wrong_server_exception);
        }
        dismissProgressDialog();
    }

    /**
     * flowType 1 only closes the screen. Otherwise missing user info shows a failure and a missing
     * mobile leads to PrefectMobileActivity. With a mobile, a practice entry needs non-empty
     * school and region names and non-zero school and region ids to reach the main screen, else it
     * opens school selection. For example, isFromPractice true with schoolId 0 opens school
     * selection.
     */
    public void handleLoginSuccess() {
        switch (flowType) {
            case 1:
                finish();
                break;
            default:
                if (UserManager.getInstance().getUserInfo() != null) {
                    if (!StringUtils.isEmpty(UserManager.getInstance().getUserInfo().getMobile())) {
                        // The two mobile checks test the same value with opposite results, so only
                        // one of them applies.
                        UserManager.getInstance().updateLoginState();
                    }
                    if (StringUtils.isEmpty(UserManager.getInstance().getUserInfo().getMobile())) {
                        PrefectMobileActivity_.intent(appContext)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .fromLogin(true)
                                .isFromPractice(isFromPractice)
                                .userId(UserManager.getInstance().getUserId(false))
                                .start();
                        finish();
                    } else {
                        if (isFromPractice) {
                            if (!StringUtils.isEmpty(UserManager.getInstance().getUser().getSchoolName()) && !StringUtils.isEmpty(
                                    UserManager.getInstance().getUser().getRegionName()) && UserManager.getInstance()
                                    .getUser()
                                    .getSchoolId() != 0 && UserManager.getInstance().getUser().getRegionId() != 0) {
                                NavigationUtils.closeLoginPages();
                                NavigationUtils.toMain(this, false);
                            } else {
                                NavigationUtils.toSelectSchool(this, null, -1, true, true);
                            }

                        } else {
                            //新登录成功跳转
                            NavigationUtils.closeLoginPages();
                            NavigationUtils.toMain(this, false);
                        }
                        // The toast, the result code and finish run after both the practice path
                        // and the plain path.
                        showToastRes(R.string.usercenter_login_success);
                        setResult(loginResultCode);
                        finish();
                    }
                } else {
                    showToastRes(R.string.loginfail);
                }
                break;
        }
    }

    @Override public void initListener() {

    }

    @Override public void initResources() {

    }

    /**
     * The Mi helper is destroyed only when it is set, and both keyboards and any progress dialog
     * are dismissed as the screen goes away.
     */
    @Override public void releaseResources() {
        //处理MiAuth事件
        if (miAuthUtil != null) {
            miAuthUtil.destroy();
        }

        hideKeyboard(userEmailInput);
        hideKeyboard(passwordInput);
        dismissProgressDialog();
    }

    @Override
    public void initView() {
        titleText.setText(R.string.login);

        // throttleFirst lets the first click in each 1000 ms window through and drops the rest, so
        // a double tap reaches the consumer once. Each consumer is given this activity.
        RxView.clicks(wechatLoginButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(
                new WechatClickConsumer(this)
                );

        RxView.clicks(miLoginButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(
                new MiClickConsumer(this)
                );

        RxView.clicks(qqLoginButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(
                new QqClickConsumer(this)
                );

    }

    @Override public void initData() {

        // The presenter is created before the check, and an already logged-in user gets a toast
        // and the screen closes at once.
        presenter = new LoginPresenter(this);
        if (UserManager.getInstance().getUser() != null) {
            showToastRes(R.string.login_already);
            finish();
        }
    }

    public void authorizeQq() {
        if (NetworkUtils.isNetworkAvailable()) {
            MobclickAgent.onEvent(appContext, "qq_" + UserInfoManager.getInstance().getEventSuffix());
            // Results for this request come back to this activity through the
            // PlatformActionListener methods below.
            Platform platform = ShareSDK.getPlatform(QZone.NAME);
            platform.setPlatformActionListener(this);
            platform.authorize();
        } else {
            showToastRes(R.string.loginfailnet);
        }
    }

    public void authorizeWechat() {
        if (NetworkUtils.isNetworkAvailable()) {
            MobclickAgent.onEvent(appContext, "weixin_" + UserInfoManager.getInstance().getEventSuffix());
            // WeChat authorization starts only when AppStateUtils.isWechatAvailable accepts;
            // otherwise this method shows nothing.
            boolean flag = AppStateUtils.isWechatAvailable(appContext, wxApi);
            if (flag) {
                Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                wechatPlatform.setPlatformActionListener(this);
                wechatPlatform.SSOSetting(true);
                wechatPlatform.authorize();
            }
        } else {
            showToastRes(R.string.loginfailnet);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleAuthMessage runs
     * there whatever thread ShareSDK calls back on.
     */
    private Handler authHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            handleAuthMessage(msg);
        }
    };

    @Override public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // arg1 carries the outcome (1 complete, 2 error, 3 cancel), arg2 carries the action code
        // and obj carries the platform. The result map is not forwarded.
        Message message = new Message();
        message.arg1 = 1;
        message.arg2 = arg1;
        message.obj = arg0;
        authHandler.sendMessage(message);
    }

    @Override public void onError(Platform arg0, int arg1, Throwable arg2) {
        // The Throwable is dropped; only the outcome code 2, the action and the platform reach the
        // handler.
        Message message = new Message();
        message.arg1 = 2;
        message.arg2 = arg1;
        message.obj = arg0;
        authHandler.sendMessage(message);
    }

    @Override public void onCancel(Platform arg0, int arg1) {
        Message message = new Message();
        message.arg1 = 3;
        message.arg2 = arg1;
        message.obj = arg0;
        authHandler.sendMessage(message);
    }

    private void handleAuthMessage(Message message) {
        // currentPlatform is replaced by every message, including errors and cancels, and a later
        // onLoginState 5 reads it.
        currentPlatform = (Platform) message.obj;
        switch (message.arg1) {
            case 1: { // 成功
                if (currentPlatform != null) {
                    String userId = currentPlatform.getDb().getUserId();
                    String newUserId = "";
                    // An empty platform user id stops here with a toast, before any progress
                    // dialog or request.
                    if (TextUtils.isEmpty(userId)) {
                        ToastUtil.showToast(LoginActivity.this, getString(R.string.auth_fail_userid_null), 0);
                        return;
                    }
                    // The id gets a platform prefix: WeChat gives "Wechat_", QZone gives "QQ_" and
                    // any other platform gives "SINA_". A QZone id of 123 becomes "QQ_123".
                    if (currentPlatform.getName().equals(Wechat.NAME)) {
                        newUserId = "Wechat_" + userId;
                    } else if (currentPlatform.getName().equals(QZone.NAME)) {
                        newUserId = "QQ_" + userId;
                    } else {
                        newUserId = "SINA_" + userId;
                    }
                    ToastUtil.showToast(LoginActivity.this, getString(R.string.auth_success), 0);
                    showProgressDialog();
                    presenter.thirdLogin(appContext, newUserId);
                }
                break;
            }
            case 2:
                // Error and cancel only show a toast and dismiss the dialog; no request is sent.
                showToastRes(R.string.auth_fail);
                dismissProgressDialog();
                break;
            case 3:
                showToastRes(R.string.auth_cancel);
                dismissProgressDialog();
                break;
        }
    }

    @Override public void onCallStarted(Call call) {
        // Passes each started Retrofit call to addCall.
        addCall(call);
    }
}
