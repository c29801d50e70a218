/*
 * Runs the sign-in screen: email and password login through a presenter, plus WeChat and QQ
 * authorization through ShareSDK. Platform callbacks are packed into Messages (arg1 1, 2 or 3 for
 * complete, error, cancel) and passed through the handler into handleAuthMessage, which builds a
 * platform-prefixed key from the user id and asks the presenter for a third-party login. The
 * presenter's replies arrive in handleLoginResult and handleStatus, which show toasts, refresh,
 * open registration or close the screen depending on finishAction. The presenter, made in
 * initContent, and wxApi, made in initData2, must exist before any login click reaches them.
 */
package com.evdanix.cet.activity.login.loginUser;

import android.content.Context;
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

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.forgetPassword.ForgetPassActivity_;
import com.evdanix.cet.activity.login.loginUser.view.LoginView;
import com.evdanix.cet.activity.login.register.RegistActivity_;
import app.helper.StringUtils2;
import com.evdanix.cet.utils.AppTypeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import app.util2.NetworkUtils2;
import com.evdanix.cet.util.AppConfig;
import com.evdanix.cet4.R;
import com.evdanix.mi_auth.MiAuthUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements
        PlatformActionListener, LoginView
{

    /**
     * Status codes compared in handleStatus: 1 checks the user, 2 refreshes, 3 and 6 go through
     * finishByType, 4 toasts a failure and 5 opens registration.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAIL = 2;
    private static final int LOGIN_CANCEL = 3;
    private static final int LOGIN_FALSE = 4;
    private static final int LOGIN_NEED_REGIST = 5;
    private static final int LOGIN_AWARY = 6;

    public static int requestCode = 1012;
    final Context context = this;
    /**
     * Created in initData2, once the activity has its context, and registered there with the app id.
     */
    IWXAPI wxApi;

    @ViewById(R.id.edt_login_useremil)
    EditText emailEdit;
    @ViewById(R.id.edt_login_userpassword)
    EditText passwordEdit;
    @ViewById(R.id.text_login_forgetpass)
    TextView forgetPassText;
    @ViewById
    RelativeLayout contentLayout;
    @ViewById(R.id.btn_login_login)
    Button loginButton;
    @ViewById(R.id.text_login_zhuce)
    TextView registerText;
    @ViewById(R.id.img_login_wechat)
    ImageView wechatImage;
    @ViewById(R.id.img_login_mi)
    ImageView miImage;
    @ViewById(R.id.img_login_qq)
    ImageView qqImage;
    @ViewById(R.id.textview_action_title)
    TextView titleText;

    /**
     * Fallback name and icon for the registration screen, used by handleStatus only when platform
     * is null and userName is non-empty.
     */
    String userName = "";
    String userIcon = "";
    com.evdanix.cet.activity.login.loginUser.presenter.LoginPresenter presenter;
    /**
     * Last platform taken from an auth Message; handleStatus reads its stored user name and icon
     * when opening registration.
     */
    Platform platform;
    @Extra
    int fromSource;
    @Extra
    int requestType;
    /**
     * Only the value 1 lets finishByType close this screen.
     */
    @Extra
    int finishAction;
    @Extra
    String account;
    /**
     * Passed unchanged to the registration screen by goRegister and handleStatus.
     */
    @Extra
    boolean fromMain;
    @Extra
    Bundle extraBundle;
    MiAuthUtil miAuthUtil;

    @Override
    public void handleStatus(int type)
    {

        if (type == LOGIN_SUCCESS)
        {
            // On success the presenter checks the logged-in user id held by LoginHelper.
            presenter.checkUser(LoginHelper.getInstance().getUserId());
        } else if (type == LOGIN_FAIL)
        {
            presenter.refresh();
        } else if (type == LOGIN_CANCEL)
        {
            finishByType();

        } else if (type == LOGIN_FALSE)
        {
            showToast("登录失败");
        } else if (type == LOGIN_NEED_REGIST)
        {

            // Registration opens with registerType 2 and the platform's stored name and icon;
            // without a platform the userName and userIcon fields are used, and if userName is
            // empty too nothing opens but the screen still finishes.
            if (platform != null)
            {
                RegistActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .registerType(2).fromMain(fromMain).userName(platform.getDb().getUserName()).userId(String.valueOf(LoginHelper.getInstance().getUserId())).userIcon(platform.getDb().getUserIcon()).start();
            } else if (!TextUtils.isEmpty(userName))
            {
                RegistActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .registerType(2).fromMain(fromMain).userName(userName).userId(String.valueOf(LoginHelper.getInstance().getUserId())).userIcon(userIcon).start();
            }

            finish();
        } else if (type == LOGIN_AWARY)
        {
            finishByType();
        }
        // Every status, including those that finish the activity, ends by closing the progress
        // dialog.
        dismissProgressDialog();
    }

    @Override
    public void handleLoginResult(int state, String content)
    {
        // State 1 shows the server's text, or a generic failure string when it is empty; 2
        // refreshes, 3 closes through finishByType, 4 shows a separate failure string, and any
        // other state is reported as a server error.
        switch (state)
        {
            case 1:
                if (!StringUtils2.isEmpty(content))
                {
                    showToast(content);
                } else
                {
                    showToast(R.string.loginfail);
                }
                break;
            case 2:
                presenter.refresh();
                break;
            case 3:
                finishByType();
                break;
            case 4:
                showToast(R.string.loginfail_three);
                break;
            default:
                showToast(R.string.mobile_wrong_server_exception);
        }
        dismissProgressDialog();
    }

    public void finishByType()
    {
        // Closes the screen only when finishAction is 1; for any other value, including 0, the
        // login screen stays open.
        switch (finishAction)
        {
            case 1:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void initData2(Bundle savedInstanceState)
    {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.getAppId("6"));
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onResumeExtra()
    {

    }

    @Override
    public void onPauseExtra()
    {

    }

    @Override
    public void releaseResources()
    {
        // Destroys the Mi helper only if one exists, then hides the keyboard for both input fields
        // and drops any open progress dialog.
        if (miAuthUtil != null)
        {
            miAuthUtil.destroy();
        }
        KeyboardUtils.hideSoftInput(emailEdit);
        KeyboardUtils.hideSoftInput(passwordEdit);
        dismissProgressDialog();
    }

    @Override
    public void configImmersionBar()
    {
        titleText.setText(R.string.login);

        // throttleFirst passes the first tap of each 1000 ms window and drops the rest, so taps at
        // 0, 400 and 1200 ms deliver only the 0 and 1200 ms ones; each consumer receives this
        // activity.
        RxView.clicks(wechatImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new WechatClickConsumer(this));

        RxView.clicks(miImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new MiClickConsumer(this));

        RxView.clicks(qqImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new QqClickConsumer(this));
    }

    @Override
    public void initContent()
    {
        presenter = new com.evdanix.cet.activity.login.loginUser.presenter.LoginPresenter(this);
    }

    public void loginWithQQ()
    {
        // With no connection only a toast is shown; otherwise an analytics event carrying the SKU
        // code is sent and QZone authorization starts, its outcome arriving in onComplete, onError
        // or onCancel.
        if (!NetworkUtils2.isConnected())
        {
            showToast(R.string.loginfailnet);
        } else
        {
            MobclickAgent.onEvent(context, "qq_" + AppTypeUtils.getSkuCode(true));
            Platform qq = ShareSDK.getPlatform(QZone.NAME);
            qq.setPlatformActionListener(this);
            qq.authorize();
        }
    }

    public void loginWithWechat()
    {
        if (!NetworkUtils2.isConnected())
        {
            showToast(R.string.loginfailnet);
        } else
        {
            MobclickAgent.onEvent(context, "weixin_" + AppTypeUtils.getSkuCode(true));
            // If WeChat is not installed the method ends here, with the analytics event already
            // sent and no message shown.
            if (wxApi.isWXAppInstalled())
            {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.SSOSetting(true);
                wechat.authorize();
            }
        }
    }

    /**
     * 结束登录界面
     */
    @Click(R.id.img_action_back)
    void closePage()
    {
        finish();
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2)
    {
        // The result map is dropped; only the platform (obj) and action code (arg2) travel to
        // handleAuthMessage, with arg1 1 marking success.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = arg1;
        msg.obj = arg0;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2)
    {
        // Marked with arg1 2; the Throwable is not forwarded, so handleAuthMessage can only show a
        // generic auth-failure toast.
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg0;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform arg0, int arg1)
    {
        // Marked with arg1 3, which handleAuthMessage turns into a cancel toast.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = arg1;
        msg.obj = arg0;
        handler.sendMessage(msg);
    }

    // arg1: 1 授权完成, 2 授权出错, 3 授权取消
    private void handleAuthMessage(Message msg)
    {
        // Every message, including error and cancel, overwrites platform, so handleStatus later
        // sees the last platform reported.
        platform = (Platform) msg.obj;
        switch (msg.arg1)
        {
            case 1:
                {
                    if (platform != null)
                    {
                        String userId = platform.getDb().getUserId();
                        // An empty platform user id stops here with a toast and no login request.
                        if (TextUtils.isEmpty(userId))
                        {
                            ToastUtil.showToast(this, getString(R.string.auth_fail_userid_null), 0);
                        } else
                        {
                            // The key is a platform prefix plus the user id, e.g. WeChat id abc
                            // gives Wechat_abc; any platform other than WeChat and QZone gets the
                            // SINA_ prefix.
                            String authKey = "";
                            if (platform.getName().equals(Wechat.NAME))
                            {
                                authKey = "Wechat_" + userId;
                            } else if (platform.getName().equals(QZone.NAME))
                            {
                                authKey = "QQ_" + userId;
                            } else
                            {
                                authKey = "SINA_" + userId;
                            }
                            ToastUtil.showToast(this, getString(R.string.auth_success), 0);
                            // handleStatus and handleLoginResult are where this dialog is
                            // dismissed.
                            showProgressDialog();
                            presenter.thirdLogin(context, authKey);
                        }
                    }
                }
                break;
            case 2:
                {
                    showToast(R.string.auth_fail);
                    dismissProgressDialog();
                }
                break;
            case 3:
                showToast(R.string.auth_cancel);
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    private long tempTime1 = 0;
    private long tempTime3 = 0;

    // 快速点击检测
    private long tempTime2 = 0;

    @Click(R.id.btn_login_login)
    public void clickLginBt(View v)
    {
        if (!NetworkUtils2.isConnected())
        {
            showToast(R.string.loginfailnet);
        } else if (System.currentTimeMillis() - tempTime2 < 1000)
        {
            showToast(R.string.cet_2_click);
        } else
        {
            // tempTime2 is stamped before the fields are checked, so even an attempt with an empty
            // field starts the 1000 ms window; e.g. accepted at 5000 ms, a tap at 5600 is rejected
            // and one at 6100 goes through.
            tempTime2 = System.currentTimeMillis();
            MobclickAgent.onEvent(context, "denglu_" + AppTypeUtils.getSkuCode(true));
            String email = emailEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            if (StringUtils2.isEmpty(email))
            {
                showToast(R.string.isnullmobilepremil);
                return;
            }
            if (StringUtils2.isEmpty(password))
            {
                showToast(R.string.isnullpass);
                return;
            }
            presenter.login(email, password);
            showProgressDialog();
        }

    }

    private long lastClickTime = 0;

    @Click(R.id.text_login_zhuce)
    void goRegister()
    {
        MobclickAgent.onEvent(context, "zhuce_" + AppTypeUtils.getSkuCode(true));
        // registerType 1 opens plain registration, unlike the type 2 used after a third-party
        // login; this screen finishes once the intent is started.
        RegistActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).fromMain(fromMain).registerType(1).start();
        finish();
    }

    @Click(R.id.text_login_forgetpass)
    void goForgetPassword()
    {
        MobclickAgent.onEvent(context, "wangjimima_" + AppTypeUtils.getSkuCode(true));
        // Opens password recovery in a new task and closes the login screen.
        ForgetPassActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finish();
    }


    /**
     * Bound to the looper of the thread constructing the activity, so handleAuthMessage runs there
     * whatever thread the ShareSDK callback used; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            handleAuthMessage(msg);
            return false;

        }
    });


    @Override
    public void onRequestFailed(Call call)
    {
        addCall(call);
    }
}
