/*
 * Runs one-tap phone-number login and picks one of two verification paths in initDataBeforeView:
 * the 闪验 path when LoginOnlineHelper reports it (loginMode 2) or JVerificationInterface (loginMode
 * 1). Each path installs a custom authorization page built from code, with a plain or a
 * "three-fold" (sjjFastLogin) look, then asks for a token. A success code stores the token in
 * loginToken and calls the presenter's oneKeyLogin; results come back through the LoginView
 * overrides. Failure codes lead to showFallbackDialog, and a cancel code finishes the activity. A
 * main-thread EventBus LoginInSuccess event, or onDestroy, runs closeOneKeyPage, which dismisses
 * any open page and finishes 300 ms later.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import app.login.presenter.LoginPresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import loginview.LoginDialogListener;
import app.login.view.LoginView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import app.util.holder.EmptyMarkerB;
import session.LoginStateManager;
import mvp.PresenterContext;
import app.report4.ReportUploader;
import app.helper.StringUtils2;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import u5.h_2;
import u5.i_2;

/**
 * 一键登录手机号授权页面
 *
 */
@NBSInstrumented
public class OneKeyLoginActivity extends MvpActivity<LoginPresenter> implements PlatformActionListener, LoginView {

    /**
     * Holds 0 until initDataBeforeView sets it to 1 (JVerification) or 2 (the 闪验 path).
     * closeOneKeyPage reads it to pick which page to dismiss, and any value other than 1,
     * including 0, takes the 闪验 dismiss branch.
     */
    int loginMode;

    @Override
    public int getLoginMode() {
        // Exposed through the LoginView interface so the presenter can tell which SDK produced
        // loginToken.
        return loginMode;
    }

    /**
     * Stays null until a success callback sets it. The JVerification path stores the callback
     * content as is, while the 闪验 path stores only the "token" field parsed from the JSON result.
     */
    String loginToken;
    RelativeLayout parentLayout;
    /**
     * Both URLs stay empty when LoginConfig.api_env matches none of the three names checked. All
     * four page builders read these fields, so they must be set before any builder runs.
     */
    String userAgreementUrl = "";
    String privacyPolicyUrl = "";
    /**
     * Starts empty, so onComplete shows the bind-failure toast when neither login type branch
     * assigns a key.
     */
    private String thirdKey = "";
    private String thirdUrl;
    private String thirdUnionId;
    private String thirdOpenId;
    private String thirdNickName;
    /**
     * Compared with 1 and 4 in onComplete to choose how thirdKey is formed, and sent twice in the
     * AuthPhoneActivity intents, as "login_type" and as "third_keytype".
     */
    private int thirdLoginType;
    /**
     * Both guide views are created only by the 闪验 dialog builders and stay null on the
     * JVerification path, which is why startSyAuth null-checks each one before toggling it.
     */
    ImageView xyGuideView;
    ImageView xyGuideSjjView;

    /**
     * 一键登录token
     */
    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_onekey_login;
    }

    /**
     * Picks both agreement URLs for the current environment before any page config is built,
     * because the builders read the fields when they run. It then starts exactly one token flow.
     */
    @Override
    public void initDataBeforeView() {
        Log.e("一键登录", ">>>>Onekey onCreat:");

        // equalsIgnoreCase lets "RDTEST" or "Test" match too; a value such as "prod" matches no
        // branch and leaves the URL empty.
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            userAgreementUrl = "https://rd.portal.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            userAgreementUrl = "https://test.portal.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            userAgreementUrl = "https://portal.example/userAgreement";
        }

        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            privacyPolicyUrl = "https://rd.portal.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            privacyPolicyUrl = "https://test.portal.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            privacyPolicyUrl = "https://portal.example/policy";
        }

        //闪验一键登录
        if (LoginOnlineHelper.getInstance().isSYlogin()) {
            Log.e("一键登录", ">>>>Onekey 当前是闪验一键登录");
            // loginMode is assigned before the flow starts, so closeOneKeyPage sees the right
            // value even if a callback fires at once.
            loginMode = 2;
            startSyAuth();
        } else {//极光一键登录
            Log.e("一键登录", ">>>>Onekey 当前是极光一键登录");
            loginMode = 1;
            startOneKeyAuth();
        }
    }

    //极光授权页
    private JVerifyUIConfig getAuthUiConfig() {
        // sjjFastLogin is set in onCreate before super.onCreate runs, so it is already known when
        // this chooses between the three-fold and the plain layout.
        if (sjjFastLogin) return buildSjjJVerifyConfig();
        return buildJVerifyUiConfig();
    }

    //生成UiConfig对象
    private JVerifyUIConfig buildJVerifyUiConfig()/*-->纯代码实现UI界面*/ {
        // The custom views are placed with top margins in dp inside the dialog: title at 25, the
        // other-login button at 200, the icon at 238, and a 30×30 dp close button 22 dp from the
        // top and 20 dp from the right edge.
        TextView loginTextView = new TextView(AppContextHolder.getContext());
        loginTextView.setText("登录");
        loginTextView.setTextColor(getResources().getColor(R.color.cl_000000));
        loginTextView.setTextSize(19);
        loginTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // With RelativeLayout a subject of -1 is RelativeLayout.TRUE, so this turns on top
        // alignment with the parent.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams1.setMargins(0, StringUtils2.dp2px(25), 0, 0);
        loginTextView.setLayoutParams(layoutParams1);

        ImageView otherloginView = new ImageView(AppContextHolder.getContext());
        otherloginView.setBackgroundResource(R.drawable.login_drawable_otherlogin_selector);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.setMargins(0, StringUtils2.dp2px(200), 0, 0);
        otherloginView.setLayoutParams(layoutParams2);

        ImageView finishView = new ImageView(AppContextHolder.getContext());
        finishView.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.umcsdk_return_bg));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, StringUtils2.dp2px(22), StringUtils2.dp2px(20), 0);
        layoutParams3.width = StringUtils2.dp2px(30);
        layoutParams3.height = StringUtils2.dp2px(30);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishView.setLayoutParams(layoutParams3);

        ImageView sinView = new ImageView(AppContextHolder.getContext());
        sinView.setImageResource(R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(StringUtils2.dp2px(90), StringUtils2.dp2px(45));
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams4.setMargins(0, StringUtils2.dp2px(238), 0, 0);
        sinView.setLayoutParams(layoutParams4);

        // Builder offsets such as 75, 104, 135 and 293 are plain numbers given to the SDK, unlike
        // the custom views above, whose margins go through dp2px. The privacy text width is the
        // screen width less 100.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("login_shape_15_solid_white_top_rlbg")//登录页面的背景
                .setNavColor(0xffffffff)//标题栏颜色
                .setNavText("登录")//标题
                .setNavTextBold(true)
                .setNavTextSize(19)
                .setNavTextColor(getResources().getColor(R.color.cl_000000))
                .setNavReturnImgPath("umcsdk_return_bg")//标题栏返回按钮

                //手机号
                .setLogoHidden(true)
                .setNumberTextBold(true)
                .setNumberColor(0xff303133)

                //一键登录
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("umcsdk_login_btn_bg")

                //协议
                .setAppPrivacyOne("用户注册协议", userAgreementUrl)
                .setAppPrivacyTwo("隐私条款", privacyPolicyUrl)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyTextSize(11)
                .setPrivacyCheckboxSize(18)
                .setPrivacyState(false)
                .setPrivacyText("登录即表同意", "以及", "和", "")
                .setPrivacyTextWidth(StringUtils2.getScreenWidth(AppContextHolder.getContext(), true) - 100)
                .setPrivacyOffsetX(20)
                .setPrivacyWithBookTitleMark(false)
                .setAppPrivacyColor(AppContextHolder.getContext().getResources().getColor(R.color.cl_onekey_basePrivacy), AppContextHolder.getContext().getResources().getColor(R.color.cl_onekey_logintextcolor))
                .setUncheckedImgPath("v3_0_login_icon_nochecked")
                .setCheckedImgPath("v3_0_login_icon_checked")
                .setSloganTextColor(0xff909399)

                //布局参数
                .setLogoOffsetY(25)
                .setLogoImgPath("logo_cm")
                .setNumFieldOffsetY(75)
                .setSloganOffsetY(104)
                .setLogBtnOffsetY(135)
                .setLogBtnHeight(50)
                .setLogBtnWidth(300)
                .setPrivacyTopOffsetY(293)
                .setPrivacyState(false) // 隐私条款默认不选中

                //设置状态栏
                .setNavTransparent(true)
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)

                //动画
                .setNeedStartAnim(true)
                .setNeedCloseAnim(true)
                .setDialogTheme(-1, 370, 0, 0, true)
                .setNumberSize(21)


                .addCustomView(loginTextView, false, null)
                .addCustomView(otherloginView, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Opens the password-login or register screen and then finishes this
                        // activity, so the auth page is left behind.
                        goToLoginOrRegister();
                    }
                })
                .addCustomView(sinView, false, null)
                .addCustomView(finishView, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // The close button only finishes the activity; closing the SDK page itself
                        // is left to the teardown in onDestroy.
                        finish();
                    }
                })
                .build();


        return uiConfig;
    }

    //闪验授权页
    private v5.b_2 getUiConfig() {
        // Same choice as getAuthUiConfig, made for the 闪验 path's config type.
        if (sjjFastLogin) return buildSjjDialogConfig();
        return buildDialogUiConfig();
    }

    /**
     * Builds the 闪验 page with the same title, other-login button, close button and icon positions
     * as buildJVerifyUiConfig. It adds an inflated container that starts hidden and a guide image,
     * xyGuideView, whose visibility startSyAuth switches from page events.
     */
    private v5.b_2 buildDialogUiConfig() {
        Drawable authBgDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.login_shape_15_solid_white_top_rlbg);
        Drawable logDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.app_launcher);
        Drawable loginBtnDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.umcsdk_login_btn_bg);

        Drawable privacyNomalDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_nochecked);
        Drawable privacyCheckDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_checked);


        //顶部文本
        TextView mTitleTv = new TextView(AppContextHolder.getContext());
        mTitleTv.setText("登录");
        mTitleTv.setTextColor(getResources().getColor(R.color.cl_000000));
        mTitleTv.setTextSize(19);
        mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams1.setMargins(0, StringUtils2.dp2px(25), 0, 0);
        mTitleTv.setLayoutParams(layoutParams1);

        //其它登录方式
        ImageView otherloginView = new ImageView(AppContextHolder.getContext());
        otherloginView.setBackgroundResource(R.drawable.login_drawable_otherlogin_selector);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.setMargins(0, StringUtils2.dp2px(200), 0, 0);
        otherloginView.setLayoutParams(layoutParams2);


        // Inflated with a null root, so the layout params must be set by hand on the next line; it
        // starts GONE.
        RelativeLayout customViewContainer = (RelativeLayout) LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.shanyan_demo_dialog_layout, null);
        customViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customViewContainer.setVisibility(View.GONE);

        //返回按钮
        ImageView statusviewReturn = new ImageView(AppContextHolder.getContext());
        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no such
        // drawable exists, and a resource id of 0 leaves the view with no background.
        statusviewReturn.setBackgroundResource(AppContextHolder.getContext().getResources().getIdentifier("umcsdk_return_bg", "drawable", AppContextHolder.getContext().getPackageName()));

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, StringUtils2.dp2px(22), StringUtils2.dp2px(20), 0);
        layoutParams3.width = StringUtils2.dp2px(30);
        layoutParams3.height = StringUtils2.dp2px(30);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        statusviewReturn.setLayoutParams(layoutParams3);

        //新浪图标
        ImageView sinView = new ImageView(AppContextHolder.getContext());
        sinView.setImageResource(R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(StringUtils2.dp2px(90), StringUtils2.dp2px(45));
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams4.setMargins(0, StringUtils2.dp2px(238), 0, 0);
        sinView.setLayoutParams(layoutParams4);

        // Assigned to the field here so the event listener in startSyAuth and the click callback
        // below can reach it. It sits at 23 dp left and 270 dp top, is 160×45 dp, and starts
        // hidden.
        xyGuideView = new ImageView(AppContextHolder.getContext());
        xyGuideView.setImageResource(R.drawable.login_icon_xyguide);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(StringUtils2.dp2px(160), StringUtils2.dp2px(45));
        layoutParams5.setMargins(StringUtils2.dp2px(23), StringUtils2.dp2px(270), 0, StringUtils2.dp2px(15));
        xyGuideView.setLayoutParams(layoutParams5);
        xyGuideView.setVisibility(View.GONE);

        // The numbers repeat those of buildJVerifyUiConfig (number offset 75, button offset 135,
        // height 50, width 300, slogan offset 104), and the page height 370 matches its dialog
        // height.
        v5.b_2 oldUi = new v5.b_2.b_3()
                .W1(Color.parseColor("#ffffff"))
                .X1("登录")
                .Y1(true)
                .a2(19)
                .Z1(getResources().getColor(R.color.cl_000000))
                .G1(true)
                .F1(authBgDrawable)//授权页面背景图片
                .V1(logDrawable)//授权页面logo
                //手机号码文本
                .U1(true)
                .d2(0xFF303133)
                .b2(75)
                .e2(21)
                .c2(true)
                .B1("dialog_enter_anim", "dialog_exit_anim")

                //登录按钮
                .Q1("本机号码一键登录")
                .R1(0xFFFFFFFF)
                .O1(loginBtnDrawable)
                .P1(135)
                .S1(15)
                .N1(50)
                .T1(300)

                //协议
                .D1("用户注册协议", userAgreementUrl)
                .E1("隐私条款", privacyPolicyUrl)
                .C1(AppContextHolder.getContext().getResources().getColor(R.color.cl_onekey_basePrivacy), AppContextHolder.getContext().getResources().getColor(R.color.cl_onekey_logintextcolor))
                .j2(317)
                .g2(10)
                .h2(true)
                .n2(11)
                .m2("登录即表同意", "以及", "和", "", "")
                .i2(32)
                .k2(true)
                .l2(false)
                .t2(true)
                .f2(createEmptyToast())

                //图标
                .u2(0, 0)
                .s2(privacyNomalDrawable)
                .J1(privacyCheckDrawable)
                .H1(0, 0, 0, 0)
                .I1(18, 18)
                .K1(true, StringUtils2.getScreenWidth(AppContextHolder.getContext(), true), 370, 0, 0, true)
                .L1(true)
                .M1(customViewContainer)
                .r2(0xFF909399)
                .q2(104)
                .o2(true)
                .z1(mTitleTv, false, false, null)
                .z1(statusviewReturn, true, false, new i_2() {
                    @Override
                    public void a(Context context, View v) {
                        // Only finishes the activity; the SDK page is dismissed later by
                        // closeOneKeyPage when onDestroy runs.
                        finish();
                    }
                })
                .z1(otherloginView, false, false, new i_2() {
                    @Override
                    public void a(Context context, View v) {
                        goToLoginOrRegister();
                    }
                })
                .z1(xyGuideView, false, false, new i_2() {
                    @Override
                    public void a(Context context, View v) {
                        // Tapping the guide image hides it again; the page events in startSyAuth
                        // can show it once more.
                        xyGuideView.setVisibility(View.GONE);
                    }
                })
                .z1(sinView, false, false, null)
                .A1();

        return oldUi;
    }

    //三折页生成UiConfig对象
    private JVerifyUIConfig buildSjjJVerifyConfig()/*-->纯代码实现UI界面*/ {
        // Three-fold JVerification variant: no custom title or close view, only a small "一会再说"
        // text 142 dp from the top. A tap reports LOOK_LOOK to the host callback when one is set,
        // dismisses the SDK auth page, and finishes.
        TextView hintTextView = new TextView(AppContextHolder.getContext());
        hintTextView.setText("一会再说");
        hintTextView.setTextSize(11);
        hintTextView.setTextColor(getResources().getColor(R.color.cl_999999));
        RelativeLayout.LayoutParams factTVLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        factTVLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        factTVLp.setMargins(0, StringUtils2.dp2px(142), 0, 0);
        hintTextView.setLayoutParams(factTVLp);

        // The dialog spans the full screen width and is 248 high. Number, button and privacy
        // offsets (40, 90, 170) are smaller than in the plain layout to fit that height.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("login_shape_25_solid_white_all_rlbg")//登录页面的背景
                //手机号
                .setLogoHidden(true)
                .setNumberTextBold(true)
                .setNumberColor(0xff303133)

                //一键登录
                .setLogBtnText(getResources().getString(R.string.login_str_sjjlogin))
                .setLogBtnTextColor(getResources().getColor(R.color.cl_onekey_sjj_otherlogin))
                .setLogBtnImgPath("login_sjj_btn_bg")

                //协议
                .setAppPrivacyOne("用户注册协议", userAgreementUrl)
                .setAppPrivacyTwo("隐私条款", privacyPolicyUrl)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyTextWidth(StringUtils2.getScreenWidth(AppContextHolder.getContext(), true) - 100)
                .setPrivacyTextSize(11)
                .setPrivacyCheckboxSize(18)
                .setPrivacyState(false)
                .setPrivacyText("登录即表同意", "以及", "和", "")
                .setPrivacyWithBookTitleMark(false)
                .setAppPrivacyColor(AppContextHolder.getContext().getResources().getColor(R.color.cl_333333), AppContextHolder.getContext().getResources().getColor(R.color.cl_onekey_sjj_privatextcolor))
                .setUncheckedImgPath("v3_0_login_icon_nochecked")
                .setCheckedImgPath("v3_0_login_icon_checked")

                //布局参数
                .setSloganHidden(true)
                .setNumFieldOffsetY(40)
                .setLogBtnOffsetY(90)
                .setLogBtnHeight(40)
                .setLogBtnWidth(300)
                .setPrivacyTopOffsetY(170)
                .setPrivacyOffsetX(25)
                .setPrivacyState(false) // 隐私条款默认不选中

                //设置状态栏
                .setNavTransparent(true)
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)

                //动画
                .setNeedStartAnim(true)
                .setNeedCloseAnim(true)
                .setDialogTheme(StringUtils2.getScreenWidth(AppContextHolder.getContext(), true), 248, 0, 0, true)
                .setNumberSize(21)

                .addCustomView(hintTextView, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        //三折页的回调
                        if (LoginConfigHelper.showCallBack != null)
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        // The dismiss result is only logged; finish runs straight after without
                        // waiting for it.
                        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                            @Override
                            public void onResult(int i, String s) {
                                Log.e("一键登录", "[dismissLoginAuthActivity] code = " + i + " desc = " + s);
                            }
                        });
                        finish();
                    }
                })
                .build();

        return uiConfig;
    }

    /**
     * 闪验 counterpart of buildSjjJVerifyConfig with the same "一会再说" text and a smaller guide image,
     * xyGuideSjjView: 121×25 dp at 45 dp left and 155 dp top, starting hidden.
     */
    private v5.b_2 buildSjjDialogConfig() {
        Drawable authBgDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.login_shape_25_solid_white_all_rlbg);
        Drawable logDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.app_launcher);
        Drawable loginBtnDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.login_sjj_btn_bg);

        Drawable privacyNomalDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_nochecked);
        Drawable privacyCheckDrawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.v3_0_login_icon_checked);

        TextView hintTextView = new TextView(AppContextHolder.getContext());
        hintTextView.setText("一会再说");
        hintTextView.setTextSize(11);
        hintTextView.setTextColor(getResources().getColor(R.color.cl_999999));
        RelativeLayout.LayoutParams factTVLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        factTVLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        factTVLp.setMargins(0, StringUtils2.dp2px(142), 0, 0);
        hintTextView.setLayoutParams(factTVLp);

        xyGuideSjjView = new ImageView(AppContextHolder.getContext());
        xyGuideSjjView.setImageResource(R.drawable.login_icon_xyguide_sjj);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(StringUtils2.dp2px(121), StringUtils2.dp2px(25));
        layoutParams5.setMargins(StringUtils2.dp2px(45), StringUtils2.dp2px(155), 0, 0);
        xyGuideSjjView.setLayoutParams(layoutParams5);
        xyGuideSjjView.setVisibility(View.GONE);

        // The numbers repeat the three-fold JVerification layout: number offset 40, button offset
        // 90, button height 40 and width 300, dialog height 248.
        v5.b_2 oldUi = new v5.b_2.b_3()
                .W1(Color.parseColor("#ffffff"))
                .G1(true)
                .F1(authBgDrawable)//授权页面背景图片
                .V1(logDrawable)//授权页面logo
                //手机号码文本
                .U1(true)
                .d2(0xFF303133)
                .b2(40)
                .e2(21)
                .c2(true)
                .B1("dialog_enter_anim", "dialog_exit_anim")

                //登录按钮
                .Q1(getResources().getString(R.string.login_str_sjjlogin))
                .R1(getResources().getColor(R.color.cl_onekey_sjj_otherlogin))
                .O1(loginBtnDrawable)
                .P1(90)
                .S1(14)
                .N1(40)
                .T1(300)

                //协议
                .D1("用户注册协议", userAgreementUrl)
                .E1("隐私条款", privacyPolicyUrl)
                .C1(AppContextHolder.getContext().getResources().getColor(R.color.cl_333333), AppContextHolder.getContext().getResources().getColor(R.color.cl_onekey_sjj_privatextcolor))
                .k2(true)
                .j2(178)
                .h2(true)
                .f2(createEmptyToast())
                .n2(11)
                .l2(false)
                .m2("登录即表同意", "以及", "和", "", "")
                .i2(45)
                .u2(0, 0)
                .s2(privacyNomalDrawable)
                .J1(privacyCheckDrawable)
                .H1(0, 0, 0, 0)
                .I1(18, 18)
                .K1(true, StringUtils2.getScreenWidth(AppContextHolder.getContext(), true), 248, 0, 0, true)
                .L1(true)
                .r2(0xFF909399)
                .p2(true)
                .o2(true)
                .z1(hintTextView, false, false, new i_2() {
                    @Override
                    public void a(Context context, View v) {
                        // Same call closeOneKeyPage makes for loginMode 2; it runs before the
                        // LOOK_LOOK report and finish.
                        q5.a_2.b().a();
                        if (LoginConfigHelper.showCallBack != null)
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        finish();
                    }
                })
                .z1(xyGuideSjjView, false, false, new i_2() {
                    @Override
                    public void a(Context context, View v) {
                        xyGuideSjjView.setVisibility(View.GONE);
                    }
                })
                .A1();

        return oldUi;
    }

    /**
     * True only when the launching intent carries a non-empty "sjjFastLogin" string extra. It
     * selects the three-fold page builders and the dialog branch of showFallbackDialog.
     */
    boolean sjjFastLogin = false;

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // rl_parent must be found here, before initListener binds clicks to it.
        parentLayout = findViewById(R.id.rl_parent);
    }

    @Override
    public void initListener() {
        // Registers this activity for clicks on parentLayout; the id check in onClick decides
        // whether a click finishes.
        BindingClickHelper.bindClick(parentLayout, this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected LoginPresenter createPresenter(PresenterContext presenterContext) {
        // The presenter gets this activity as its LoginView, so its outcomes return through
        // onLoginSuccess, onUserInfoResult, onThirdPartyLogin and goToIdentityVerify.
        return new LoginPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void toOtherLogin() {
        // Presenter-requested switch to another login method; same path as the other-login button
        // on the auth page.
        goToLoginOrRegister();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Any non-empty value turns the three-fold mode on; a missing extra or "" leaves it false.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sjjFastLogin"))) {
            sjjFastLogin = true;
        }
        super.onCreate(savedInstanceState);
        Log.e("一键登录", ">>>>Onekey onCreat:  我来了我来了我来了");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending login intent, then runs the same close path as a login-success event
        // with a null event. Any SDK page or fallback dialog still open is dismissed when the
        // activity goes away.
        clearPendingLoginIntent();
        LoginInSuccess(null);
        Log.e("一键登录", ">>>>Onekey onDestroy:");
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        Log.e("一键登录", ">>>>Onekey onResume:");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only a view whose id is R.id.r_parent finishes the activity; other clicks fall through
        // to the exit hook.
        if (v.getId() == R.id.r_parent) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back finishes the activity, and the key event still goes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press has been handled by super.
        clearPendingLoginIntent();
    }

    @Override
    public void onUserInfoResult(UserInfoEntity userInfo) {
        try {
            // A null user or an id of 0 is treated as no existing account: the third-party fields
            // gathered in onComplete go to AuthPhoneActivity. Any exception is only printed.
            if (userInfo != null && userInfo.getId() != 0) {
                LoginStateManager.getInstance().onLoginSuccess(this, userInfo);

            } else {
                Intent intent = new Intent(OneKeyLoginActivity.this, AuthPhoneActivity.class);
                intent.putExtra("third_key", thirdKey);
                intent.putExtra("third_nick_name", thirdNickName);
                intent.putExtra("third_unionId", thirdUnionId);
                intent.putExtra("third_openId", thirdOpenId);
                intent.putExtra("login_type", thirdLoginType);
                // If the avatar URL is null or empty, the share_picurl string resource is sent
                // instead.
                if (!TextUtils.isEmpty(thirdUrl)) {
                    intent.putExtra("third_url", thirdUrl);
                } else {
                    intent.putExtra("third_url", AppContextHolder.getContext().getString(R.string.share_picurl));
                }
                intent.putExtra("third_keytype", thirdLoginType);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goToIdentityVerify(int type, UserInfoEntity userInfo) {
        Intent intent = new Intent(this, LoginIdentityVerifyActivity.class);
        // userInfo and its mobile must be non-null. Spaces are removed before the value is passed
        // on, so "138 0000 0000" becomes "13800000000"; type is not used.
        intent.putExtra("phone", userInfo.getMobile().trim().replaceAll(" ", ""));
        startActivity(intent);
    }

    @Override
    public void onThirdPartyLogin(int type, int keyType) {
        // Only keyType 1 leads anywhere: it opens AuthPhoneActivity with the same extras as
        // onUserInfoResult. Other values are ignored.
        if (keyType == 1) {
            try {
                Intent intent = new Intent(OneKeyLoginActivity.this, AuthPhoneActivity.class);
                intent.putExtra("third_key", thirdKey);
                intent.putExtra("third_nick_name", thirdNickName);
                intent.putExtra("third_unionId", thirdUnionId);
                intent.putExtra("third_openId", thirdOpenId);
                intent.putExtra("login_type", thirdLoginType);
                if (!TextUtils.isEmpty(thirdUrl)) {
                    intent.putExtra("third_url", thirdUrl);
                } else {
                    intent.putExtra("third_url", AppContextHolder.getContext().getString(R.string.share_picurl));
                }
                intent.putExtra("third_keytype", thirdLoginType);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {
        // An exception in any step, such as getId on a null userInfo, skips the steps after it and
        // is only printed.
        try {
            LoginStateManager.getInstance().onLoginSuccess(this, userInfo);
            UmengTJHelper.tjLoginSuccessUmg("一键登录成功");
            ReportUploader.reportLogin(userInfo.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. The event object is never read, which lets onDestroy call this
     * directly with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyMarkerB event) {
        Log.e("一键登录", "LoginInSuccess 登录成功");
        closeOneKeyPage();
    }

    /**
     * 关闭授权页面
     */
    private void closeOneKeyPage() {
        try {
            // Dismisses the fallback dialog first, since it can be showing on its own when the
            // token flow has failed.
            if (sjjDialog != null && sjjDialog.isVisible()) {
                sjjDialog.dismiss();
            }
            // Dismisses whichever SDK page initDataBeforeView opened; a loginMode of 0 also takes
            // the second branch.
            if (loginMode == 1) {
                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                    @Override
                    public void onResult(int i, String s) {
                        Log.e("一键登录", "[dismissLoginAuthActivity] code = " + i + " desc = " + s);
                    }
                });
            } else {
                q5.a_2.b().a();
            }
            // finish is delayed 300 ms after the dismiss calls start. The Disposable handed back
            // is ignored, so this delay is not cancelled from here.
            BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 300, new BindingClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable disposable) {
                }
            }, new DelayListener() {
                @Override
                public void onDelay(Long aLong) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily in showFallbackDialog and reused on later calls; closeOneKeyPage dismisses it
     * only while it is visible.
     */
    CommonLoginSJJFragmentDialog sjjDialog;

    /**
     * Called when verification is unavailable or a token request fails. In three-fold mode it
     * reports CUSTOMLOGIN_SHOW, shows the dialog and wires its buttons to LoginActivity,
     * dismiss-and-finish, or finish. Otherwise it goes straight to goToLoginOrRegister. Exceptions
     * in either branch are only logged.
     */
    private void showFallbackDialog() {
        if (sjjFastLogin) {
            if (LoginConfigHelper.showCallBack != null)
                LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.CUSTOMLOGIN_SHOW);
            try {
                if (sjjDialog == null)
                    sjjDialog = new CommonLoginSJJFragmentDialog();
                sjjDialog.show(getSupportFragmentManager(), "remark");
                sjjDialog.setListener(new LoginDialogListener() {
                    @Override
                    public void onCommonLogin() {
                        if (LoginConfigHelper.showCallBack != null)
                            LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.COMMON_LOGIN_CLICK);
                        Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                        intent.putExtra("onekey", new Bundle());
                        // resolveActivity returns null when nothing can handle the intent;
                        // skipping startActivity then avoids ActivityNotFoundException.
                        if (intent.resolveActivity(getPackageManager()) != null)
                            OneKeyLoginActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onLookLook() {
                        sjjDialog.dismiss();
                        if (LoginConfigHelper.showCallBack != null)
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        // The dialog is dismissed and LOOK_LOOK is reported before the host
                        // activity is finished.
                        OneKeyLoginActivity.this.finish();
                    }

                    @Override
                    public void finish() {
                        OneKeyLoginActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                Log.e("一键登录", "普通弹框登录显示异常，有可能宿主不在");
            }
        } else {
            try {
                goToLoginOrRegister();
            } catch (Exception e) {
                Log.e("一键登录", "普通弹框登录显示异常，有可能宿主不在");
            }
        }
    }

    /**
     * Builds a Toast whose view is inflated from R.layout.toast_null; each 闪验 page builder passes
     * a new one to its f2 call.
     */
    private Toast createEmptyToast() {
        Toast mToast;
        LayoutInflater inflater = LayoutInflater.from(this);
        View toastView = inflater.inflate(R.layout.toast_null, null);
        mToast = new Toast(this);
        mToast.setView(toastView);
        return mToast;
    }

    /**
     * 其它登录方式
     */
    private void goToLoginOrRegister() {
        // A missing "fromwhere" extra becomes "", so the equals call cannot hit null. Only the
        // exact, case-sensitive value "Login" opens LoginActivity; any other value opens
        // RegisterActivity with registerType "commonRegister".
        String fromwhere = TextUtils.isEmpty(getIntent().getStringExtra("fromwhere")) ? "" : getIntent()
                .getStringExtra("fromwhere");
        if (fromwhere.equals("Login")) {
            Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
            intent.putExtra("onekey", new Bundle());
            if (intent.resolveActivity(getPackageManager()) != null) {
                OneKeyLoginActivity.this.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(new Intent(this, RegisterActivity.class));
            intent.putExtra("registerType", "commonRegister");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        // Finishes in every case, even when neither target activity could be resolved and nothing
        // was started.
        finish();
    }

    @Override
    public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
        runOnUiThread(new Runnable() {

            public void run() {
                if (hashMap != null) {
                    PlatformDb db = platform.getDb();//获取数平台数据DB

                    thirdUrl = db.getUserIcon();
                    thirdNickName = db.getUserName();
                    // Type 1 builds the key from the platform user id, so id "123" gives "QQ_123".
                    // Type 4 reads "openid" and "unionid" from the result map and copies them into
                    // LoginConstants. Its key is THREE_PREFIX followed by the openid. Any other
                    // type keeps the current thirdKey.
                    if (thirdLoginType == 1) {
                        thirdKey = "QQ_" + platform.getDb().getUserId();
                    } else if (thirdLoginType == 4) {
                        thirdUnionId = (String) hashMap.get("unionid");
                        thirdOpenId = (String) hashMap.get("openid");
                        LoginConstants.Unionid=thirdUnionId;
                        LoginConstants.OpenId=thirdOpenId;
                        thirdKey = LoginConstants.THREE_PREFIX + thirdOpenId;
                    }
                    // A non-empty key goes to the presenter's login with the type, openId and
                    // unionId. For type 4, a null openid still gives a non-empty key, because Java
                    // string concatenation turns null into "null".
                    if (!TextUtils.isEmpty(thirdKey)) {
                        getPresenter().login(thirdKey, thirdLoginType,thirdOpenId,thirdUnionId);//绑定接口
                    } else {
                        ToastUtils2.showCenter("绑定失败,请稍后再试！");
                    }
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        runOnUiThread(new Runnable() {

            public void run() {
                // Removes the platform's stored account on the UI thread; no message is shown for
                // the error.
                platform.removeAccount(true);
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils2.showCenter("授权取消！");
    }

    /**
     * Json解析token
     */
    private String parseToken(String json) {
        // optString returns "" when the field is absent, and a parse exception is printed and also
        // gives "". For example, {"token":"abc"} returns "abc".
        String token = "";
        try {
            JSONObject root = new JSONObject(json);
            token = root.optString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /***********************闪验登录*************************************/

    /**
     * 闪验Token
     */
    private void startSyAuth() {
        // The page config is passed in first, then a page-event listener, then the e call with two
        // callbacks. The first callback handles the result of opening the page. The second handles
        // the token request made from that page.
        q5.a_2.b().g(getUiConfig());
        q5.a_2.b().f(new u5.a_2() {
            @Override
            public void a(int type, int code, String message) {
                //根据授权页状态切换引导图显隐
                if (type == 3) {
                    if (code == 0) {
                        if (xyGuideView != null)
                            xyGuideView.setVisibility(View.VISIBLE);
                        if (xyGuideSjjView != null)
                            xyGuideSjjView.setVisibility(View.VISIBLE);
                    } else if (code == 1) {
                        if (xyGuideView != null)
                            xyGuideView.setVisibility(View.GONE);
                        if (xyGuideSjjView != null)
                            xyGuideSjjView.setVisibility(View.GONE);
                    }
                } else if (type == 2 && code == 1) {
                    if (xyGuideView != null)
                        xyGuideView.setVisibility(View.GONE);
                    if (xyGuideSjjView != null)
                        xyGuideSjjView.setVisibility(View.GONE);
                }
            }
        });

        q5.a_2.b().e(false, new h_2() {
            @Override
            public void a(int code, final String result) {
                // Both callbacks make this same i(false) call before acting on the code.
                q5.a_2.b().i(false);
                // Any code other than 1000 on this first callback goes to the fallback. Code 1000
                // only reports ONEKEYLOGIN_SHOW to the host callback when one is registered.
                if (code != 1000) {
                    showFallbackDialog();
                } else {
                    //三折页弹窗的打底弹窗回调
                    if (LoginConfigHelper.showCallBack != null)
                        LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.ONEKEYLOGIN_SHOW);
                }
                Log.e("一键登录", "getAuthCode=" + code + "result=" + result);
            }
        }, new u5.g_2() {
            @Override
            public void a(int code, final String result) {
                q5.a_2.b().i(false);
                Log.e("一键登录", ">>>>>>>code:" + code + ">result:" + result);
                // Code 1000 parses the token and starts the presenter login before reporting
                // ONEKEY_LOGIN_CLICK. Code 1011 only finishes, and every other code goes to the
                // fallback.
                if (code == 1000) {
                    Log.e("一键登录", ">>>>>>>content:" + result);
                    loginToken = parseToken(result);
                    getPresenter().oneKeyLogin();
                    if (LoginConfigHelper.showCallBack != null)
                        LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.ONEKEY_LOGIN_CLICK);
                } else if (code == 1011) {
                    Log.e("一键登录", ">>>>code:" + code + ">>>>>>>result:" + result);
                    finish();
                } else {
                    showFallbackDialog();
                }
            }
        });
    }

    /******************************* 极光一键登录***************************************/

    /**
     * 极光Token
     */
    private void startOneKeyAuth() {
        // When checkVerifyEnable returns false, no config is installed and no auth call is made;
        // the fallback runs straight away.
        if (!JVerificationInterface.checkVerifyEnable(AppContextHolder.getContext())) {
            showFallbackDialog();
            return;
        }
        //设置自定义登录界面
        JVerificationInterface.setCustomUIWithConfig(getAuthUiConfig());
        LoginSettings settings = new LoginSettings();
        // With autoFinish off, the SDK page stays open after a result until closeOneKeyPage or a
        // close callback dismisses it.
        settings.setAutoFinish(false);
        //设置授权页面拉起事件
        settings.setAuthPageEventListener(new AuthPageEventListener() {

            @Override
            public void onEvent(int cmd, String msg) {
                Log.e("一键登录", ">>>>>>>setAuthPageEventListener code:" + cmd + ">content:" + msg);
                // Only cmd 2 is reported to the host callback; every page event is logged.
                if (cmd == 2) {
                    //一键登录（极光的打底弹窗）
                    if (LoginConfigHelper.showCallBack != null)
                        LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.ONEKEYLOGIN_SHOW);
                }
            }
        });
        JVerificationInterface.loginAuth(AppContextHolder.getContext(), settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                // new Handler() binds to the Looper of the thread running onResult, so that thread
                // must have one. The result is handled in a later message on that thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("一键登录", ">>>>>>>code:" + code + ">content:" + content + ">>>operator:" + operator);
                        // Code 6000 stores content directly as the token, with no JSON parsing as
                        // on the 闪验 path, then starts the presenter login. Code 6002 finishes, and
                        // any other code goes to the fallback.
                        if (code == 6000) {
                            Log.e("一键登录", ">>>>>>>000content:" + content);
                            loginToken = content;
                            getPresenter().oneKeyLogin();
                            if (LoginConfigHelper.showCallBack != null)
                                LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.ONEKEY_LOGIN_CLICK);
                        } else if (code == 6002) {
                            Log.e("一键登录", ">>>>111code:" + code + ">>>>>>>content:" + content);
                            finish();
                        } else {
                            Log.e("一键登录", ">>>>222code:" + code + ">>>>>>>content:" + content);
                            showFallbackDialog();
                        }
                    }
                });
            }
        });
    }

    private void clearPendingLoginIntent() {
        // Clears only when a user is logged in and the LoginIntentHelper bundle holds a non-empty
        // "sid", "commodityid" or "from_location". With no login, or all three empty, the pending
        // intent is kept.
        if (LoginUserInfoHelper.getInstance().isLogin() && (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("sid")) || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("commodityid")) || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("from_location")))) {
            LoginStateManager.clearLoginIntent();
        }
    }

}
