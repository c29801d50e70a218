/*
 * Holds one lazily created instance that sets up the app's libraries and modules at startup and
 * writes global settings that other code reads. initLib writes environment, SKU, customer-service
 * and user values into shared helper singletons. It also registers callbacks for push, ads,
 * clock-in, payment and activity lifecycle events, then starts feature modules in a fixed order.
 * initLibInApp starts the crash reporting, monitoring, analytics, image loading, push, sharing,
 * speech, feedback and chat SDKs. beforeGoQbankInit reads the current SKU id, which initLib sets,
 * so it belongs after initLib.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.modelexam.LimittimeExamActivity;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.openlive.view.OpenLiveActivity;
import com.evdanix.cet.application.tools.VersionSP;
import com.evdanix.cet.fragment.home_page_main.view.MainPageFragment;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.push.JpushReceiver;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.living_export.APPReflect;
import com.evdanix.logupload.LogUploader;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.xntongji.XnTongjiUtils;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobSDK;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import duia.duiaapp.login.core.helper.LoginCreater;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.util3.LiveSubscribeHelper;
import app.util.ToastUtils2;
import app.util.DebugLog;
import app.helper.AppRouter;
import app.helper.AppUtils2;
import app.share.ApplicationHolder;
import app.helper.ExamTypeHelper;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;
import app.appointment.ReciteWordsAlarm;
import app.ad2.AdClickInfo;
import admanager.AdManager;
import app.config.CacheManager;
import app.config.OnlineConfigManager;
import app.config.OnlineUpdateAgent;
import app.rx.ServiceConfig;
import debuglog.LogWindowManager;
import abtest.AbTestManager;
import clipboard.PosterManager;
import app.version.VersionCheckInstaller;
import activitytracking.ActivityViewingTracker;
import bbs.luntan.utils.LunTanAppUtils;
import clockin.service.ClockModuleService;
import clockin.service.ClockModuleServiceImpl;
import nps.NpsManager;
import vip.VipHelper;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pay.clientZfb.Company;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.fragment.GoodsListFragment;
import pay.webview.PayWebActivity;

public class CetSuportLibraryInit {
    private static CetSuportLibraryInit instance;
    private Application mApplication;
    private Context mContext;
    private AppBusinessHelper mAppBusinessHelper;
    private AppOtherBusinessHelper mAppOtherBusinessHelper;

    /**
     * Static weak reference, so a stored activity can still be garbage collected once it is
     * destroyed.
     */
    public static WeakReference<Activity> mResumedTopActivity;

    /**
     * Private, so instances come only from getInstance; it takes the application from MyApp, so
     * MyApp must already hold its instance when getInstance is first called.
     */
    private CetSuportLibraryInit() {
        this.mApplication = MyApp.getInstance();
        this.mContext = this.mApplication.getApplicationContext();
        this.mAppBusinessHelper = new AppBusinessHelper(mApplication);
        this.mAppOtherBusinessHelper = new AppOtherBusinessHelper(mAppBusinessHelper);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CetSuportLibraryInit getInstance() {
        if (instance == null) {
            instance = new CetSuportLibraryInit();
        }
        return instance;
    }

    /**
     * 进入题库前的初始化: the old question bank's screens work on the app's current sku.
     */
    public void beforeGoQbankInit() {
        com.evdanix.qbankbase.bean.VersionInfo versionInfo = com.evdanix.qbankbase.bean.VersionInfo.getInstance(mContext);
        // Writes only when the stored code differs, e.g. stored 2 with current 7 becomes 7, while
        // a matching code is left as it is.
        if (versionInfo.getSkuCode() != SkuHelper.INSTANCE.getSKU_ID_CURRENT()) {
            versionInfo.setSkuCode(SkuHelper.INSTANCE.getSKU_ID_CURRENT());
        }
    }

    /**
     * 打卡模块
     * 设置打卡模块相关的点击事件
     */
    private void initClockModule() {
        ClockModuleService clockModuleService = new ClockModuleServiceImpl();
        // Any click that the clock-in module routes here opens the feedback screen.
        clockModuleService.setClickListener(view -> {
            AppRouter.openFeedback(mContext);
        });
        clockModuleService.setDialogCallback(index -> {
            // Dialog choice 1 opens the main screen with the current SKU id as the list id, 0
            // shows a toast saying book coupons are not supported, and any other index does
            // nothing.
            if (index == 1) {
                String skuId = String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT());
                AppRouter.openMainWithListId(mContext, skuId);
            } else if (index == 0) {
                ToastUtils2.showResToast(mContext, R.string.cet_clock_in_do_not_support_book_coupons);
            }
        });
        clockModuleService.setOnClickCallback(() -> {
            // Runs the same default-SKU check that the push-click listener in initLib runs.
            SkuSwitcher.checkSwitchToDefaultSku(mContext);
        });
    }

    /**
     * 初始化小柠檬统计
     */
    private void initXnTongJi() {
        String channel = AppUtils2.getChannelName(mApplication);
        // Only in the release API environment is a channel named "debug" reported under a fixed
        // store channel instead; in every other case the channel passes through unchanged. API_ENV
        // is read here after initLib has already set it.
        if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals(ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_RELEASE()) && channel.equals("debug")) {
            channel = "wandoujia";
        }
        XnTongjiUtils.init(mApplication, 1, ExamTypeHelper.getExamTypeCode(true), channel, false);
    }

    private void initZhiBoList() {
        LiveSubscribeHelper.setSubscribeEnabled(true);
        PosterManager posterManager = PosterManager.instance;
        LiveSubscribeHelper.setListSource(4, 1);
    }

    /**
     * Order matters here: login, logging and config come first, then SKU and user values are
     * written into the global helpers before the modules that read them start, such as the
     * statistics setup near the end, which reads API_ENV.
     */
    public void initLib() {
        DuiaUniqueID.Companion.getINSTANCE().init(mApplication);


        //组件context单例
        AppContextHolder.getInstance().init(mApplication);

        //APP info 初始化
        DuiaAppInfoInit.init(mContext);

        //签名初始化
        mAppBusinessHelper.initSignature();

        //初始化登录模块
        LoginModuleInit loginModuleInit = new LoginModuleInit(mApplication);
        loginModuleInit.init();

        //log窗口
        if (mAppBusinessHelper.isDebugPkg()) {
            // The log window is set up only for debug packages.
            LogWindowManager.getInstance().init(mContext);
        }

        //日志上传
        LogUploader.getInstance().init(mContext
                , DebugLog.getFilePath(mContext.getPackageName(), "/log")
                , DebugLog.getFilePath(mContext.getPackageName(), "/log"));

        //题目缓存管理设置
        CacheManager.setCacheInterval(5 * 60 * 1000);
        //更新模块初始化
        OnlineUpdateAgent.Companion.getInstance().refresh();
        //在线参数配置
        OnlineConfigManager.getInstance().fetchConfig(mContext);
        //题库初始化
        mAppBusinessHelper.initQBank();
        //直播列表默认日期初始化
        initZhiBoList();

        String mPreference = mContext.getString(R.string.app_name);
        //渠道存储
        String mChannelName = StringUtils2.getChannel(mContext);

        // The API environment follows the app's environment setting; the APK level is always
        // "release".
        ApiEnvHelper.INSTANCE.setAPI_ENV(DuiaAppInfoInit.apiEnv());
        AppTypeHelper.INSTANCE.setAPP_TYPE(ExamTypeHelper.getExamTypeCode(true));
        ApkLevelHelper.INSTANCE.setAPK_LEVEL("release");
        // The SKU id comes from the A/B test manager and becomes the app-wide current SKU that
        // beforeGoQbankInit and the clock-in dialog read.
        int skuId = AbTestManager.getInstance().getSkuId(true);
        String skuName = mApplication.getString(R.string.cet_app_name);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(skuId);
        SkuHelper.INSTANCE.setGROUP_ID(ExamTypeHelper.getVersionCode());
        SkuHelper.INSTANCE.setSKU_NAME(skuName);

        //客服系统
        boolean needCustomerService = ServiceConfig.isCustomerServiceOpen(mApplication.getApplicationContext());
        // Whether customer service is shown comes from the service config, and VIP users are not
        // treated differently.
        CustomerServiceHelper.INSTANCE.setIS_NEAD_CUSTOMER_SERVICE(needCustomerService);
        CustomerServiceHelper.INSTANCE.setIS_DIFF_VIP(false);

        // For a logged-in user, the id, the password (only when it is non-empty) and VIP status
        // for the current SKU are copied into UserHelper. When no one is logged in, all three are
        // reset to 0, an empty string and false, so no earlier values remain.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            UserHelper.INSTANCE.setUSERID(LoginUserInfoHelper.getInstance().getUserId());
            if(!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getPassword())){
                UserHelper.INSTANCE.setPASSWORD(LoginUserInfoHelper.getInstance().getUserInfo().getPassword());
            }
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSkuId(true)));
        } else {
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        }

        LunTanAppUtils.initApplication(mApplication);
        // Tapping a push notification runs the same default-SKU check as the clock-in click.
        JpushReceiver.Companion.setListener(()->{
            SkuSwitcher.checkSwitchToDefaultSku(mContext);
        });//设置推送点击事件
        // Every ad click is routed through AppRouter and is reported as handled by returning true.
        AdManager.Companion.getInstance().setOnAdClickListener(event -> {
            AppRouter.handleAd(mContext, new AdClickInfo(event));
            return true;
        });

        //是否完成云图同步一次
        SharedPrefsHelper.putBooleanSync(mContext, "isFinishSynchnizeThis", false);
        ReciteWordsAlarm.scheduleReciteWordsAlert(mContext);
        NpsManager.getInstance().resubmitScores(mContext);
        //直播
        mAppBusinessHelper.initLiving();
        //广告弹窗
       mAppBusinessHelper.initAdPoster();
        // From here on, the business helper receives activity lifecycle events.
        mApplication.registerActivityLifecycleCallbacks(mAppBusinessHelper);
        Log.e("BangApplication", "点击、页面浏览统计模块");
        // Maps screen class names to page-view event names; the video screen is given as a name
        // string instead of a class reference.
        Map<String, String> eventMap = new HashMap();
        eventMap.put(MainPageFragment.class.getName(), "home_page");
        eventMap.put(OpenLiveActivity.class.getName(), "livelt_index");
        eventMap.put("com.evdanix.video.VideoPlayActivity", "video_index");
        eventMap.put(LimittimeExamActivity.class.getName(), "modeltcont_index");
        eventMap.put(TopicDetailActivity.class.getName(), "bbs_index");
        eventMap.put(WelcomeActivity.class.getName(), "start_page");
        eventMap.put(GoodsListFragment.class.getName(), "liveg_index");
        Map<String, String> paramsMap = new HashMap();
        // The payment web screen is tracked with a "scene" parameter.
        paramsMap.put(PayWebActivity.class.getName(), "scene");
        // The casts succeed because both maps were created as HashMap.
        new ActivityViewingTracker().init(mApplication, (HashMap<String, String>) paramsMap, (HashMap<String, String>) eventMap);
        Log.e("BangApplication", "点击、页面浏览统计模块");
        //支付模块
        CetPaymentCallBack cetPaymentCallBack = new CetPaymentCallBack(mAppBusinessHelper);
        // Payment results go to cetPaymentCallBack, which is also registered for activity
        // lifecycle events right after.
        PayCreater.init(new PayCreater.PayBuilder()
                .setAppID("YOUR_WECHAT_APP_ID")
                .setCompany(Company.duia)
                .setEncryptKey("YOUR_PAY_ENCRYPT_KEY")
                .setCallBack(cetPaymentCallBack)
                .build());
        mApplication. registerActivityLifecycleCallbacks(cetPaymentCallBack);
        //捕捉崩溃日志
        CetUncaughtExceptionHandler.register();
        //打卡
        initClockModule();
        //离线下载模块
        new ClassModuleInit().initOffline(mApplication);
        //视频模块
        new VideoModuleInit().init(mApplication);
        //vip中心
        VipHelper.manager.reset();
        // Clears the VIP state first, then checks again without a callback.
        VipHelper.manager.checkIsVip(null);
        //课表
        new ClassModuleInit().init(mContext);
        //PuW模块
        new PuwManagerInit().init();
        LoginCreater.getInstance().preLogin();

        //下载工具
        new ClassModuleInit().initDownTool(mApplication);
        //小柠檬统计
        initXnTongJi();
        //直播礼物
        APPReflect.initLivingGift();
        // If a terminated SKU needs handling, one of two paths runs depending on
        // AppUtils2.isAppAtRoot(mContext). When true, the pending resume SKU is released
        // immediately. Otherwise a listener is registered to resume it later.
        if(SkuSwitcher.isNeedRegistTerminatedSkuId(mContext)){
            if(AppUtils2.isAppAtRoot(mContext)){
                SkuSwitcher.releaseNeedResumeSku(mContext);
            }else {
                SkuSwitcher.registResumeTerminatedSkuIdListener(mApplication);
            }
        }
        //单词本
        new WordsModuleInit().init();
        //记录版本启动时间
        VersionSP.INSTANCE.recordVersionStartTime( com.blankj.utilcode.util.AppUtils.getAppVersionName());
        // Registered last, after the version start time has been recorded.
        new VersionCheckInstaller().registerLifecycleCallbacks();
    }

    /**
     * Stores the application in two global holders before any SDK call below, then reads the
     * channel name that serves as the debug switch.
     */
    public void initLibInApp() {
        ApplicationHolder.getInstance().setApplication(mApplication);
        ApplicationHelper.Companion.setMAppContext(mApplication);
        String mChannelName = AppUtils2.getChannelName(mContext);
        //bugly
        CrashReport.initCrashReport(mApplication);
        // Bugly treats the device as a development device only when the channel name is exactly
        // "debug".
        Bugly.init(mContext, StringUtils2.getPushAppKey(), mChannelName.equals("debug"));
        Bugly.setIsDevelopmentDevice(mContext, mChannelName.equals("debug"));

        // 听云
        NBSAppAgent.setLicenseKey(mContext.getString(R.string.tingyun_appkey))
                .withLocationServiceEnabled(true).enableLogging(true).start(mContext);
        NBSAppAgent.setLogging(100);

        mAppOtherBusinessHelper.initMtj();

        // Fresco is set up with downsampling, buffer memory chunks and the Java transcoder, and it
        // must be initialized before any image view loads.
        ImagePipelineConfig task = ImagePipelineConfig.newBuilder(mContext.getApplicationContext())
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
        Fresco.initialize(mContext.getApplicationContext(), task);
        mAppOtherBusinessHelper.initMarsXLogSoAndXlog();

        MobclickAgent.setDebugMode(false);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        UMConfigure.init(mContext, StringUtils2.getAnalyticsAppKey(), mChannelName, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        //*************JPush属性配置。设置开启日志,发布时请关闭日志*************
        JPushInterface.init(mContext);
        // Only the latest push notification is kept, and push debug logging follows the package's
        // debug flag.
        JPushInterface.setLatestNotificationNumber(mContext, 1);
        JPushInterface.setDebugMode(mAppBusinessHelper.isDebugPkg());

        //*************ShareSDK的初始化**********************
        MobSDK.init(mContext);
        //提交隐私协议授权结果
        MobSDK.submitPolicyGrantResult(true, null);

        // The speech SDK takes its app id as an "appid=" parameter string built from a string
        // resource.
        SpeechUtility.createUtility(mContext, "appid=" + mContext.getString(R.string.xunfei_app_key));

        // 用户反馈
        FeedbackAPI.init(mApplication, mContext.getString(R.string.feedback_appkey),
                mContext.getString(R.string.feedback_secret));
        //沉浸式打开
        FeedbackAPI.setTranslucent(false);


        //在线客服
        mAppOtherBusinessHelper.initSobot();
        WxSDKInit.INSTANCE.regToWx(mContext);
    }

}
