/*
 * Runs the launch screen. onCreate drops a redundant relaunch, jumps straight to the main screen
 * when asked, and otherwise starts the privacy check, the living splash setup and the views. After
 * onPrivacyPassed, the patch tag is reported and startup checks run: single-login keep-alive,
 * user-state refresh, route interception, a startup statistics call and a poster splash delayed by
 * 500 ms. When the splash's cool-down callback reports true, it opens the main screen, plus the
 * poster target for type-1 posters, then finishes.
 */
package com.evdanix.cet.activity.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.living_export.APPReflect;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.ui.PosterSplashFragment;
import com.evdanix.posters.widget.CircleProgress;
import com.evdanix.xntongji.XnTongjiCall;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;

import abtest.AbTestManager;
import manager.LoginOutManager;

import app.privacy.PrivacyGuide;
import app.privacy.PrivacyGuideCallback;

import app.helper.AppUtils2;
import app.helper.ExamTypeHelper;
import app.helper.ImageRecycler;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;

import app.report.BuglyPatchReporter;

import clipboard.PosterManager;

import session.LoginStateManager;

import route.IntentRouteChecker;

@NBSInstrumented
public class WelcomeActivity extends LchiBaseActivity implements PrivacyGuideCallback {

    private static final String TAG = "WelcomeActivity";

    /**
     * Created only in scheduleSplash, so it stays null until privacy has passed; onDestroy checks
     * it before clearing its queue.
     */
    Handler delayHandler = null;

    ImageView bottomImage;

    TextView bottomText;

    /**
     * Left empty so the back key cannot leave the launch screen; it closes only through one of the
     * finish() calls in this class.
     */
    @Override
    public void onBackPressed() {
        // 拦截返回
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and every return path below calls
        // activityCreateEndIns, so each started trace is closed.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // A launch that is not external, into a task where this activity is not the root, finishes
        // at once instead of showing a second splash over the running task.
        if (!IntentRouteChecker.INSTANCE.isExternalLaunch(getIntent()) && !isTaskRoot()) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        logBuildConfig();

        // 直接进入主页
        if (getIntent().getBooleanExtra("isFinish", false)) {
            // The isFinish extra skips privacy, splash and every startup check; a missing extra
            // counts as false.
            MainActivity_.intentBuilder(this).start();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // This activity is passed as the PrivacyGuideCallback; the startup work in onPrivacyPassed
        // runs only when that callback fires.
        PrivacyGuide.getInstance().checkPrivacy(this);
        APPReflect.initLivingSplash(this);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void logBuildConfig() {
        StringBuffer config = new StringBuffer();
        config.append("BuildConfig.api_env = release");
        config.append("\nBuildConfig.APP_DEBUG = false");
        config.append("\nBuildConfig.APK_LEVEL = release");
    }

    @Override
    public void onPrivacyPassed() {
        // Only below API 21 (Lollipop), and only for users who are VIP on the current exam SKU, is
        // the statistics event sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (LoginUserInfoHelper.getInstance().isVipSku(ExamTypeHelper.getSkuCode())) {
                StatService.onEvent(getApplicationContext(), "low_system_vip_user_open_app", "");
            }
        }
        initDexLoader();
        startFlow();
    }

    /**
     * Kept in a field so onDestroy can remove it if it is still attached.
     */
    PosterSplashFragment splashFragment;
    /**
     * 是否已停止过
     */
    boolean wasStopped = false;

    /**
     * 启动流
     */
    private void startFlow() {
        runStartupChecks();
    }

    private void initViews() {
        bottomImage = (ImageView) findViewById(R.id.cet_activity_welcome_buttom_sdv);
        bottomText = (TextView) findViewById(R.id.cet_activity_welcome_banner_bottom_tv);
        // The bottom text is the prefix string, then the year formatted from the current time,
        // then the suffix string, joined in that order.
        bottomText.setText(
            StringUtils2.concat(getString(R.string.welcome_bottom_text_prefix), DateUtils.formatYear(System.currentTimeMillis()),
                getString(R.string.welcome_bottom_text_suffix)
            )
        );
        // immersionBar can be null here. When it is set, the status bar turns transparent and the
        // layout no longer fits around system windows.
        if (immersionBar != null) {
            immersionBar.fitsSystemWindows(false).statusBarColor(R.color.transparent).init();
        }
    }

    boolean splashPending;

    private void runStartupChecks() {
        // The keep-alive and user refresh are issued before the route checks, so they still start
        // when a launch is intercepted or redirected and the activity finishes.
        handleSingleLoginKeep();
        refreshUserState();
        if (IntentRouteChecker.INSTANCE.interceptsLaunch(getIntent())) {
            finish();
            return;
        }
        if (IntentRouteChecker.INSTANCE.redirectsLaunch(getIntent())) {
            finish();
            return;
        }
        getIntent().getBooleanExtra("isNotifyGoWelcomeActivity", false);
        // SKU, launch time in milliseconds and user id all go to the statistics call as strings.
        String sku = String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT());
        String time = String.valueOf(System.currentTimeMillis());
        String userid = String.valueOf(UserHelper.INSTANCE.getUSERID());
        XnTongjiCall.startup(this, sku, time, userid);
        // Reached only when neither route check has finished the activity.
        scheduleSplash();
    }

    /**
     * 更新用户信息
     */
    private void refreshUserState() {
        // USER_IS_SKUVIP is refreshed only inside this callback, from the VIP status for the
        // A/B-test SKU, once the update reports finished.
        UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
            @Override
            public void updateFinish() {
                LoginUserInfoHelper.getInstance().setUserInfo(LoginUserInfoHelper.getInstance().getUserInfo());
                boolean SkuVip = (LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSkuId(true)));
                Log.d(TAG, "getUpdateUserState updateFinish SkuVip = " + SkuVip);
                Log.d(TAG, "getUpdateUserState api_env = " + LoginConfig.api_env);
                UserHelper.INSTANCE.setUSER_IS_SKUVIP(SkuVip);
            }
        });
        Log.d(TAG, "getUserInfo password = ***");
    }

    /**
     * 单点登录
     */
    private void handleSingleLoginKeep() {
        //是否是升级
        int oldVersion = SharedPrefsHelper.getInt(getApplicationContext(), "versonCodeWai", 0);
        int curVersion = AppUtils2.getVersionCode(getApplicationContext());
        // The stored code defaults to 0 when never saved, so a first install counts as an upgrade;
        // for example, stored 58 with current 60 gives isUpdate true.
        boolean isUpdate = curVersion > oldVersion;
        if (isUpdate) {
            // Only an upgrade that lands on version code 60 or 61 passes true to keepSingleLogin;
            // other upgrades and non-upgrade launches pass false. All three branches require a
            // logged-in user who is VIP on the A/B-test SKU.
            if (curVersion == 60 || curVersion == 61) {
                //当前版本为 60 或 61
                if (LoginUserInfoHelper.getInstance().isLogin() && LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSkuId(true))) {
                    Log.d(TAG, "singleKeepStatus 1 start");
                    // Each branch installs the same kind of callback: when the keeper reports
                    // onLoginOut, the session is ended through LoginOutManager. The numbered log
                    // tags only tell the branches apart.
                    LoginStateManager.getInstance().keepSingleLogin(true, new LoginStateManager.SingleLoginKeeperCallback() {
                        @Override
                        public void onLoginOut() {
                            Log.d(TAG, "singleKeepStatus 1 loginOut1");
                            LoginOutManager.getInstance().logout();
                            Log.d(TAG, "singleKeepStatus 1 loginOut2");
                        }
                    });
                }
            } else {
                //其他版本升级
                if (LoginUserInfoHelper.getInstance().isLogin() && LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSkuId(true))) {
                    Log.d(TAG, "singleKeepStatus 2 start");
                    LoginStateManager.getInstance().keepSingleLogin(false, new LoginStateManager.SingleLoginKeeperCallback() {
                        @Override
                        public void onLoginOut() {
                            Log.d(TAG, "singleKeepStatus 2 loginOut 1");
                            LoginOutManager.getInstance().logout();
                            Log.d(TAG, "singleKeepStatus 2 loginOut 2");
                        }
                    });
                }
            }
        } else {
            //未升级
            if (LoginUserInfoHelper.getInstance().isLogin() && LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSkuId(true))) {
                Log.d(TAG, "singleKeepStatus 3 loginOut start");
                LoginStateManager.getInstance().keepSingleLogin(false, new LoginStateManager.SingleLoginKeeperCallback() {
                    @Override
                    public void onLoginOut() {
                        Log.d(TAG, "singleKeepStatus 3 loginOut loginOut 1");
                        LoginOutManager.getInstance().logout();
                        Log.d(TAG, "singleKeepStatus 3 loginOut loginOut 2");
                    }
                });
            }
        }
        Log.d(TAG, "getUpdateUserState isLogin = " + LoginUserInfoHelper.getInstance().isLogin());
        Log.d(TAG, "getUpdateUserState userId = " + LoginUserInfoHelper.getInstance().getUserId());
    }

    private void scheduleSplash() {
        // The no-argument Handler binds to the calling thread's looper and is stored so onDestroy
        // can drop the pending runnable.
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashPending = false;
                showPosterSplash();
            }
        }, 500);
    }

    /**
     * 开启启动层
     */
    private void showPosterSplash() {
        splashFragment = new PosterSplashFragment();
        // commitAllowingStateLoss lets the add go through even after state was saved, for example
        // when the 500 ms timer fires while the activity is in the background.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.cet_activity_welcome_banner_layout, splashFragment,splashFragment.getClass().getName()).commitAllowingStateLoss();

        splashFragment.setCoolDownCallback(new CircleProgress.CoolDownCallback() {
            @Override
            public void isCoolDown(boolean isCoolDownIn, PosterBean posterBean) {
                Log.d("aaaaaa", "isCoolDown = " + isCoolDownIn);
                // A false cool-down does nothing. On true, the main screen starts first, so a
                // type-1 poster target then opens above it before this screen finishes.
                if (isCoolDownIn) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity_.class));
                    //海报类型为 1 时按海报跳转
                    if (null != posterBean && posterBean.getType() == 1) {
                        PosterManager.instance.jumpByPosterType(WelcomeActivity.this ,posterBean);
                    }
                    finish();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-root instance, such as one finished early in onCreate, returns here and skips the
        // flag clearing, handler cancel and image recycling.
        if (!isTaskRoot()) {
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (delayHandler != null) {
            // Passing null removes every pending callback, including the delayed splash, so the
            // splash cannot be added to a destroyed activity.
            delayHandler.removeCallbacksAndMessages(null);
        }
        // isAdded keeps this from removing a fragment that was never attached, for example when
        // destruction comes before the 500 ms timer.
        if (splashFragment != null && splashFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(splashFragment).commit();
        }
        ImageRecycler.recycle(bottomImage);
    }

    @Override
    protected void onStart() {
        // The monitor hears of the start before super.onStart, and the end marker follows it, so
        // the lifecycle call is bracketed.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        if (wasStopped) {
            wasStopped = false;
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Set after super.onStop returns and cleared in the next onStart.
        wasStopped = true;
    }

    /**
     * Runs once per privacy pass, with the application context, before the startup checks begin.
     */
    private void initDexLoader() {
        BuglyPatchReporter buglyPatchReporter = new BuglyPatchReporter();
        buglyPatchReporter.reportPatchTag(this.getApplicationContext());
        Log.e("loadDex" , "WelcomeActivity Create");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded before default handling, and super's return value passes through
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
