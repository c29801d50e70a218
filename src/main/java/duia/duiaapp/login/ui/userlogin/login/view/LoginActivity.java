/*
 * Runs the login screen: on creation it either forwards to one-key login or stays and hosts tabbed
 * login fragments, and it runs QQ and WeChat login through ShareSDK. A QQ or WeChat click is
 * honoured only when an agreement event has set thirdPartyReady; it then records loginType and
 * authorizes the platform, and onComplete builds thirdKey and hands it to the presenter. The
 * presenter answers through onUserInfoResult or onThirdLoginResult, which either log the user in
 * or open AuthPhoneActivity with the collected third-party fields. Those fields (thirdKey, openId,
 * unionId, userIcon, userNickName, loginType) are shared state between the SDK callbacks and the
 * presenter results. When another app launched the page with a result action, success and cancel
 * are reported back by broadcast (stateType 200 or 400), and the calling package is relaunched.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import app.login.presenter.ThirdLoginPresenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.login.view.ThirdLoginView;

import mvp.PresenterContext;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;

import app.util.holder.BoolFlags;
import app.util.holder.EmptyMarkerB;
import app.util.holder.IntHolder;

import app.helper.StringUtils2;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import adapter.FragmentTabAdapter;

import session.LoginStateManager;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:    登录
 */
@NBSInstrumented
public class LoginActivity extends MvpActivity<ThirdLoginPresenter> implements  PlatformActionListener,ThirdLoginView {

    private TitleView titleView;
    /**
     * qq登录
     */
    private ImageView qqLoginIcon;
    /**
     * 微信登录
     */
    private ImageView wechatLoginIcon;
    /**
     * 第三方登录唯一key
     */
    private String thirdKey = "";
    /**
     * 微信 unionId
     */
    private String unionId;
    /**
     * WeChat open id; onComplete sets it only for WeChat (loginType 4), and it is passed on for QQ
     * as well with whatever value it already holds.
     */
    private String openId;
    /**
     * 用户icon
     */
    private String userIcon;
    /**
     * 用户昵称
     */
    private String userNickName;
    /**
     * Set by onClick before authorization: 1 for QQ, 4 for WeChat; onComplete reads it to build
     * thirdKey, and it is forwarded to the presenter and to AuthPhoneActivity.
     */
    private int loginType;
    private FixedIndicatorView indicatorView;
    private ViewPager viewPager;
    IndicatorViewPager indicatorHelper;
    /**
     * Created in initView; authorize and showLoading show it, and the SDK callbacks and presenter
     * results dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * scheme 中的 sjjFastLogin 参数
     */
    String fastLoginParam;
    /**
     * 第三方登录是否准备好了
     */
    boolean thirdPartyReady = false;
    /**
     * Row holding the QQ and WeChat icons; initDataAfterView and onResume hide it in several
     * cases.
     */
    private RelativeLayout thirdPartyLayout;

    /**
     * 第三方 三方普通调用登录 接收的属性 action
     */
    public String resultAction;
    /**
     * 第三方 三方普通调用登录 接收的属性 packName
     */
    public String resultPackageName;

    @Override
    protected ThirdLoginPresenter createPresenter(PresenterContext presenterContext) {
        // The presenter gets this activity as its view, so its results come back through
        // onThirdLoginResult and onUserInfoResult.
        return new ThirdLoginPresenter(this);
    }

    @Override
    public void findView(View createView, Bundle savedInstanceState) {
        // Caches the view references that initView, initListener, initDataAfterView and onResume
        // read later.
        indicatorView = FBIA(R.id.fiview_login);
        viewPager = FBIA(R.id.viewpager_login);
        titleView = FBIA(R.id.titleview);
        qqLoginIcon= FBIA(R.id.iv_login_qq);
        wechatLoginIcon=FBIA(R.id.iv_login_wx);
        thirdPartyLayout = FBIA(R.id.sanfangimg);
    }

    /**
     * 公用事件接收器。三方app调用登录成功时回传结果并返回调用方
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(IntHolder event) {
        // Acts only when the event value is 1 and the page was opened by another app. It
        // broadcasts stateType 200 to the caller's action, launches an intent built from the
        // caller's package string, and then ends the process. With resultAction empty, the event
        // is ignored and in-app login continues.
        if (event.getValue()==1&&!TextUtils.isEmpty(resultAction)){
            Intent intent = new Intent(resultAction);
            intent.putExtra("stateType", 200);
            sendBroadcast(intent);
            Intent it = new Intent(resultPackageName);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(it);
            System.exit(0);
        }
    }

    /**
     * 协议勾选状态，决定第三方登录是否可用
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveXYEvent(BoolFlags flags) {
        // Mirrors flags.primary into thirdPartyReady, which onClick checks before starting QQ or
        // WeChat authorization.
        if (flags.primary) {
            thirdPartyReady = true;
        } else {
            thirdPartyReady = false;
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_login;
    }

    @Override
    public void initDataAfterView() {
        // An external app's login call hides the third-party row, so only the tabbed login forms
        // remain.
        if(!TextUtils.isEmpty(resultAction)){
            thirdPartyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataBeforeView() {
        // Both extras are empty unless another app started this login; later code uses an empty
        // resultAction to tell the two cases apart.
        resultAction = getIntent().getStringExtra("three_result_action");
        resultPackageName = getIntent().getStringExtra("three_result_packname");
        if (getIntent().getBundleExtra("scheme") != null) {
            fastLoginParam = getIntent().getBundleExtra("scheme").getString("sjjFastLogin");
        }
        Log.e("一键登录", ">>>>login onCreat:");
        if (getIntent().getBundleExtra("scheme") != null) {
            // Storing the scheme bundle in LoginIntentHelper lets onResume, finishLogin and
            // cancelAuthAndReturn read the same values. Without a scheme extra, the bundle the
            // helper already holds is logged instead.
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));

            Log.e("登录", "登录-开始取进入登录的场景位置");

            if (getIntent().getBundleExtra("scheme").get("position") != null) {
                Log.e("登录", "登录-Position：" + getIntent().getBundleExtra("scheme").get("position").toString());
            }
            if (getIntent().getBundleExtra("scheme").get("scene") != null) {
                Log.e("登录", "登录-Scene:" + getIntent().getBundleExtra("scheme").get("scene").toString());
            }
        } else if (LoginIntentHelper.getInstance().getBundle() != null) {

            Log.e("登录", "0登录-开始取进入登录的场景位置");

            if (LoginIntentHelper.getInstance().getBundle().get("position") != null) {
                Log.e("登录", "0登录-Position：" + LoginIntentHelper.getInstance().getBundle().get("position").toString());
            }
            if (LoginIntentHelper.getInstance().getBundle().get("scene") != null) {
                Log.e("登录", "0登录-Scene:" + LoginIntentHelper.getInstance().getBundle().get("scene").toString());
            }
        }

        // The page stays for an external-app call or when opened with a "onekey" extra. Otherwise,
        // if the one-key constant is on and one-key login is enabled online, it forwards to
        // OneKeyLoginActivity, passing "fromwhere" and any sjjFastLogin value.
        if(!TextUtils.isEmpty(resultAction)){
            //三方app调用登录  进入登录页
            showLoginPage();
        }else if (getIntent().getBundleExtra("onekey") != null) {
            //从一键登录进入登录页
            showLoginPage();
        } else {
            if (LoginConstants.LOING_ONEKEYLOGIN) {
                //如果是 一键登录 需要在次处作一次判断  是否开启 一键登录  开启跳转一键登录  不开启直接进入登录
                if (LoginOnlineHelper.getInstance().isOpenOnekeyLogin()) {
                    Intent oneKeyLoginIntent = new Intent(this, OneKeyLoginActivity.class);
                    oneKeyLoginIntent.putExtra("fromwhere","Login");
                    if (!TextUtils.isEmpty(fastLoginParam)) {
                        oneKeyLoginIntent.putExtra("sjjFastLogin", fastLoginParam);
                    }
                    startActivity(oneKeyLoginIntent);
                    // Suppresses the transition animation, and finish() removes this page from the
                    // back stack, so the hand-off to one-key login is not seen.
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    showLoginPage();
                }
            } else {
                showLoginPage();
            }
        }

    }

    @Override
    public void initListener() {
        // Both icons dispatch to onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(qqLoginIcon,this);
        BindingClickHelper.bindClick(wechatLoginIcon,this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title back button hides the keyboard, reports cancellation to any caller, and then
        // closes the page. onBackPressed runs the last two steps in the opposite order.
        titleView.setBgColor(R.color.white).setMiddleTv("",R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                StringUtils2.hideKeyboard(LoginActivity.this);
                cancelAuthAndReturn();
                finishLogin();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        Resources resources = getResources();
        int selectColor = resources.getColor(R.color.cl_47c88a);
        int unSelectColor = resources.getColor(R.color.cl_999999);
        // Both tab states use the same size, so only the colour changes between selected and
        // unselected tabs.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, unSelectColor)
                .setSize(18.0F, 18.0F));
        // The underline bar under the selected tab is 2 dp high and 70 dp wide, in the
        // selected-tab colour.
        ColorBar scrollBar = new ColorBar(getApplicationContext(),resources.getColor(R.color.cl_47c88a), StringUtils2.dpToPx(2.0F));
        scrollBar.setWidth(StringUtils2.dpToPx(70.0F));
        // A limit of 2 keeps up to two pages on each side alive, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(2);// 预加载 防止页面跳转才加载
        indicatorView.setScrollBar(scrollBar);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(),this));
        progressDialog = new ProgressDialog();
    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        // The dialog is shown before authorization starts and is dismissed later by onCancel,
        // onError, onThirdLoginResult or onUserInfoResult.
        progressDialog.show(getSupportFragmentManager(), null);
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // Requests the user's profile; the result arrives at this activity's onComplete, onError
        // or onCancel, because it was set as the listener just above.
        plat.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action,
                           final HashMap<String, Object> data) {
        // Posts the work to the UI thread, because the handler writes fields shared with the
        // presenter callbacks and may reach the dialog and toasts.
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    PlatformDb platDB = platform.getDb();
                    userIcon = platDB.getUserIcon();
                    userNickName = platDB.getUserName();
                    // QQ uses "QQ_" plus the platform user id as the key. WeChat uses
                    // LoginConstants.THREE_PREFIX plus the openid from the callback data, and also
                    // copies unionid, openid and nickname into static LoginConstants fields.
                    if (loginType == 1) {
                        // QQ
                        thirdKey = "QQ_" + platform.getDb().getUserId();
                    } else if (loginType == 4) {
                        // 微信
                        unionId = (String) data.get("unionid");
                        openId = (String) data.get("openid");
                        LoginConstants.Unionid = unionId;
                        LoginConstants.OpenId = openId;
                        LoginConstants.ThirdNickName = userNickName;
                        thirdKey = LoginConstants.THREE_PREFIX + openId;
                    }
                    // An empty key means neither branch produced one. onThirdLoginResult(0, -1)
                    // then only dismisses the dialog, because -1 is not 1, before the failure
                    // toast.
                    if (!TextUtils.isEmpty(thirdKey)) {
                        getPresenter().login(thirdKey, loginType, openId, unionId);
                    } else {
                        onThirdLoginResult(0, -1);
                        ToastUtils2.showCenter("绑定失败,请稍后再试！");
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("一键登录", ">>>>login onDestroy:");
        // Stops the shared countdown timer when the page goes away.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Any exception from dismissing is printed and ignored, so the cancel toast is still
        // shown.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils2.showCenter("授权取消！");
    }

    @Override
    public void onError(final Platform platform, int action, Throwable t) {
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the cached authorization for the failed platform, so the next attempt
                // starts fresh. No message is shown.
                platform.removeAccount(true);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // The whole row is hidden when neither QQ nor WeChat is enabled, and each icon is hidden
        // on its own flag.
        if (LoginConstants.IS_NEED_QQ || LoginConstants.IS_NEED_WEIXIN) {
        } else {
            thirdPartyLayout.setVisibility(View.GONE);
        }

        if (!LoginConstants.IS_NEED_QQ) {
            qqLoginIcon.setVisibility(View.GONE);
        }
        if (!LoginConstants.IS_NEED_WEIXIN) {
            wechatLoginIcon.setVisibility(View.GONE);
        }

        // Relies on LoginIntentHelper holding a bundle. When the "DUIA_AUTH_LOGIN" value is set, a
        // logged-in user is sent to DuiaAuthLoginActivity and this page closes; otherwise only the
        // third-party row is hidden.
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                startActivity(new Intent(LoginActivity.this, DuiaAuthLoginActivity.class));
                finish();
            } else {
                thirdPartyLayout.setVisibility(View.GONE);
            }
        }

        // The call only dismisses the progress dialog, since -1 never opens AuthPhoneActivity.
        // This clears the dialog when returning from QQ or WeChat without a callback.
        onThirdLoginResult(0, -1);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        // Here the page is finished before the caller is notified; the title back button notifies
        // first.
        super.onBackPressed();
        StringUtils2.hideKeyboard(this);
        finishLogin();
        cancelAuthAndReturn();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        int i = view.getId();
        // Without thirdPartyReady, a BoolFlags(false, true) event is posted instead of starting
        // authorization.
        if (i == R.id.iv_login_qq) {
            if (thirdPartyReady) {
                loginType = 1;
                loginWithQQ();

            } else {
                EventBusHelper.post(new BoolFlags(false,true));
            }
        } else if (i == R.id.iv_login_wx) {
            if (thirdPartyReady) {
                loginType = 4;
                loginWithWechat();
            } else {
                EventBusHelper.post(new BoolFlags(false,true));
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * qq登录
     */
    private void loginWithQQ() {
        // Stops with a toast if the QQ client is not valid on the device. Otherwise any stored
        // authorization is removed so the user authorizes again.
        Platform pfPlatform = ShareSDK.getPlatform(QQ.NAME);
        if (!pfPlatform.isClientValid()) {
            ToastUtils2.showCenter("QQ未安装,请先安装QQ");
            return;
        }
        pfPlatform.removeAccount(true);
        authorize(pfPlatform);
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        // Same steps as loginWithQQ, for the WeChat platform.
        Platform pfPlatform = ShareSDK.getPlatform(Wechat.NAME);
        if (!pfPlatform.isClientValid()) {
            ToastUtils2.showCenter("微信未安装,请先安装微信");
            return;
        }
        pfPlatform.removeAccount(true);
        authorize(pfPlatform);
    }

    // 取消授权
    private void cancelAuthAndReturn() {
        // For a "DUIA_AUTH_LOGIN" entry it shows a toast and ends the process, so the external-app
        // notice below is not reached. For an external-app call it broadcasts stateType 400 and
        // relaunches the caller's package string.
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            ToastUtils2.showCenter("取消授权");
            System.exit(0);
        }
        //第三方App 调用duia的登录 用户取消登录
        if (!TextUtils.isEmpty(resultAction)) {
            Intent intent = new Intent(resultAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);
            Intent it = new Intent(resultPackageName);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(it);
        }
    }

    /**
     * 已登录且带有来源参数时先交给登录状态管理处理，然后关闭页面
     */
    private void finishLogin() {
        // LoginStateManager.onLoginPageExit runs only for a logged-in user whose bundle has a sid,
        // commodityid or from_location value. The isFinishing check avoids finishing twice when
        // both back paths run.
        if (LoginUserInfoHelper.getInstance().isLogin() && (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("sid"))
                || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("commodityid"))
                || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("from_location")))) {
            LoginStateManager.onLoginPageExit();
        }
        if (!LoginActivity.this.isFinishing()) {
            LoginActivity.this.finish();
        }
    }

    @Override
    public void onThirdLoginResult(int id, int whichLogin) {
        try {
            progressDialog.dismiss();
            // Only whichLogin 1 opens AuthPhoneActivity with the collected third-party fields;
            // loginType is sent as both "login_type" and "third_keytype". A missing icon falls
            // back to the share_picurl string. Every other value, such as -1 from onResume, just
            // dismisses the dialog.
            if (whichLogin == 1) {
                Intent intent = new Intent(this, AuthPhoneActivity.class);
                intent.putExtra("third_key", thirdKey);
                intent.putExtra("third_nick_name", userNickName);
                intent.putExtra("third_unionId", unionId);
                intent.putExtra("third_openId", openId);
                intent.putExtra("login_type", loginType);
                if (!TextUtils.isEmpty(userIcon)) {
                    intent.putExtra("third_url", userIcon);
                } else {
                    intent.putExtra("third_url", AppContextHolder.getContext().getString(R.string.share_picurl));
                }
                intent.putExtra("third_keytype", loginType);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onUserInfoResult(UserInfoEntity userInfo) {
        // A non-zero id means the third-party key matched an account, so the user is logged in
        // locally. A null entity or id 0 sends the user to AuthPhoneActivity with the same extras
        // as onThirdLoginResult.
        if (userInfo != null && userInfo.getId() != 0) {
            //第三方登录成功走这里   保存本地用户信息
            LoginStateManager.getInstance().login(this, userInfo);
        } else {
            Intent intent = new Intent(this, AuthPhoneActivity.class);
            intent.putExtra("third_key", thirdKey);
            intent.putExtra("third_nick_name", userNickName);
            intent.putExtra("third_unionId", unionId);
            intent.putExtra("third_openId", openId);
            intent.putExtra("login_type", loginType);
            if (!TextUtils.isEmpty(userIcon)) {
                intent.putExtra("third_url", userIcon);
            } else {
                intent.putExtra("third_url", AppContextHolder.getContext().getString(R.string.share_picurl));
            }
            intent.putExtra("third_keytype", loginType);
            startActivity(intent);
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        try {
            // Shows the dialog only if initView has already created it; any exception is printed.
            if (progressDialog != null) {
                progressDialog.show(getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyMarkerB emptyMarkerB) {
        // Any EmptyMarkerB event closes the page unless it is already finishing.
        if (!this.isFinishing()) {
            this.finish();
        }
    }


    private void showLoginPage() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限请求结果的实际处理
     */
    final void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1. An empty result array or a denied first permission shows a
        // toast.
        if (requestCode == 1) {
            try {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils2.showCenter("缺少必要权限！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultProxy.handlePermissionResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
