/*
 * Application-wide helper that sets up SDK modules (question bank, ad posters, live streaming,
 * request signing) through separate init calls and, as activity lifecycle callbacks, tracks the
 * foreground activity. On each activity creation it logs a breadcrumb, stops AutoSize adaptation
 * for that activity, and in developer builds attaches fragment lifecycle logging. On each resume
 * it stores a weak reference to the activity, shared with CetSuportLibraryInit, and creates the
 * screenshot detector if none exists. mOnPaused, set on pause and cleared on resume, stops a
 * detected screenshot from opening the feedback dialog while paused.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.cet.receiver.ImportantNoticeReceive;
import com.evdanix.notice.utils.NoticeHelper;

import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.receiver.LivingReceive;
import com.evdanix.cet.receiver.QBankReceiver;
import com.evdanix.cet.ad.AdReceiver;
import com.evdanix.cet.util.ScreenshotDetector;
import com.evdanix.cet.view.dialog.ScreenShotFeedbackDialogFragment;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.living_export.APPReflect;
import com.evdanix.qbank_transfer.QbankActionKeys;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankConfig;
import com.evdanix.signature.SSLUtils;
import com.evdanix.signature.SignatureUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.crashreport.BuglyLog;

import duia.duiaapp.login.core.helper.UpdateUserState;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import app.helper.ExamTypeHelper;
import app.helper.AppUtils2;

import app.account.SessionUtils;

import org.jetbrains.annotations.NotNull;

import poster.AdPosterManager;

import qbank.QbankConfigCallback;
import qbank.QbankManager;

public class AppBusinessHelper implements Application.ActivityLifecycleCallbacks {

    private Application mApplication;

    private Context mContext;

    /**
     * True from an activity's pause until the next resume; read by the screenshot listener.
     */
    private boolean mOnPaused;

    private String mLastActivityName = null;

    public static final String TAG = AppBusinessHelper.class.getSimpleName();

    /**
     * Weak, so holding the top activity does not keep it in memory after it is gone.
     */
    private WeakReference<Activity> mResumedTopActivity;

    private boolean isDebugPkg = false;

    ScreenshotDetector screenshotdetector;

    public AppBusinessHelper(Application app) {
        this.mApplication = app;
        this.mContext = app.getApplicationContext();
    }

    public void initQBank() {
        QbankManager.INSTANCE.setServeListener(new QbankConfigCallback() {

            //true呼叫xx客服
            //false不呼叫xx客服
            @Override
            public boolean isShowRobot() {
                return false;
            }


            @NotNull
            public String getWxAppId() {
                return "YOUR_WX_APP_ID";
            }

            @Override
            public void refreshVipState(@NotNull final QbankCallback<Boolean> qbankServeListener) {
                /**
                 * 注意：此处一定要在刷新VIP状态结束后调用qbankServeListener.onSuccess(true);方法刷新界面
                 * */
                UpdateUserState.getUpdateUserStateCallback(new UpdateUserState.UpdateUserFinish() {
                    @Override
                    public void updateFinish() {
                        qbankServeListener.onSuccess(true);
                    }
                });
            }

        });

        SessionUtils.setFlag(mContext, false);
        QbankConfig.getInstance(mContext).setErrorExportPdfEnabled(false);

        IntentFilter filter = new IntentFilter();
        // The action is the package name with the question bank's prefix appended, so it is
        // specific to this package.
        filter.addAction(mContext.getPackageName() + QbankActionKeys.actionKeys.getActionPrefix());
        // A local broadcast receiver only sees broadcasts sent inside this app's process.
        LocalBroadcastManager
                .getInstance(mContext)
                .registerReceiver(new QBankReceiver(), filter);
        // The question bank's routes (history, chapters, recite, specials, paper lists) arrive on its event bus.
        com.evdanix.qbank.api.QbankRouterHelper.initQBank();
    }


    public void initAdPoster() {
        AdPosterManager.init(mContext);
        // Poster clicks of kinds the poster module does not handle come back as this local broadcast.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new AdReceiver(), new IntentFilter("POSTER_CLICK_ACTION"));
        // A notice tapped in the important-notice list comes back as this local broadcast.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new ImportantNoticeReceive(), new IntentFilter(NoticeHelper.ACTION_OPEN_NOTICE));
    }

    public void initLiving() {
        com.tencent.mars.xlog.Log.d(TAG, "living module init start!");
        // The living module gets the main activity's class name; its lifecycle callbacks are
        // registered only if it returns some.
        Application.ActivityLifecycleCallbacks lifecycleHelper = APPReflect.initLivingCycle(MainActivity_.class.getName());
        if (lifecycleHelper != null) {
            mApplication.registerActivityLifecycleCallbacks(lifecycleHelper);
        }
        APPReflect.initLivingLifecycle(mApplication, new LivingReceive());
        HashMap<String, Object> params = new HashMap<>();
        /**
         * 此字段用来区分环境
         * */
        params.put("env", "release");
        // appType and channel come from the exam type and the build channel; env is the same
        // release value that getApiEnv returns.
        params.put("appType", ExamTypeHelper.getExamTypeCode(true));
        params.put("channel", AppUtils2.getChannelName(mApplication));
        /**
         * 此字段用来区分是否有积分商城
         * */
        params.put("ifHasIntgral", false);
        APPReflect.initLivingCreater(params);
        com.tencent.mars.xlog.Log.d(TAG, "living module init end!");

    }

    public void initSignature() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("KEY_APP_VERSION", "AppVersion");

        SignatureUtils.init(mContext, ExamTypeHelper.getExamTypeCode(true), dataMap);
        // The SSL flag is set to false before initSSL runs.
        SSLUtils.setSSLState(false);
        SSLUtils.initSSL(mApplication);
    }


    public boolean isDebugPkg() {
        return isDebugPkg;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        com.tencent.mars.xlog.Log.d("ActivityLifecycleCallbacks", "onActivityCreated " + activity.getLocalClassName());

        setAutoSizeOnActivityCreate(activity);

        String info = activity.getLocalClassName() + " onCreated()";
        BuglyLog.d("ActivityLifecycleCallbacks", info);
        NBSAppAgent.leaveBreadcrumb(info);

        //开发板用fragment life 日志
        if (ApkLevelHelper.INSTANCE.getAPK_LEVEL().equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEVELOPER())) {
            // The true argument makes the registration recursive, so child fragments are logged as
            // well.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbackLog(), true);
            }
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        com.tencent.mars.xlog.Log.d("ActivityLifecycleCallbacks", "onActivityStarted " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        com.tencent.mars.xlog.Log.d("ActivityLifecycleCallbacks", "onActivityResumed " + activity.getLocalClassName());
        /**
         * 拾取屏幕截屏兼容
         */
        mOnPaused = false;
        // Each resume replaces the reference, so it points at the most recently resumed activity.
        mResumedTopActivity = new WeakReference<Activity>(activity);
        CetSuportLibraryInit.mResumedTopActivity = mResumedTopActivity;

        //添加监听
        initScreenShotListener(activity);

    }

    private void initScreenShotListener(Activity activity) {
        // Built once, with the first resumed activity; later resumes reuse the same detector.
        if (screenshotdetector == null) {
            screenshotdetector = new ScreenshotDetector(activity);
            screenshotdetector.setListener(new ScreenshotDetector.ScreenshotListener() {
                @Override
                public void showfilepath(String filePath) {
                    // Screenshots seen while paused are dropped; the file path is not used.
                    if (mOnPaused) {
                        return;
                    }
                    //显示对话框
                    showScreenShotFeedbackDialog();
                }
            });
        }
    }

    public void showScreenShotDialog(String filePath) {

        if (mResumedTopActivity != null) {
            Activity activity = mResumedTopActivity.get();
            if (activity == null) {
                return;
            }
        }
    }


    /**
     * Returns if no activity has resumed yet or the reference was cleared. Only a FragmentActivity
     * can host the dialog, and the tag lookup keeps a second screenshot from stacking another one.
     */
    public void showScreenShotFeedbackDialog() {
        if (mResumedTopActivity == null) {
            return;
        }
        Activity activity = mResumedTopActivity.get();
        if (activity == null) {
            return;
        }

        if (activity instanceof FragmentActivity) {
            FragmentManager actMgr = ((FragmentActivity) activity).getSupportFragmentManager();
            String dialogTag = ScreenShotFeedbackDialogFragment.class.getSimpleName();
            if (actMgr.findFragmentByTag(dialogTag) == null) {
                new ScreenShotFeedbackDialogFragment().show(actMgr, dialogTag);
            }
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        com.tencent.mars.xlog.Log.d("ActivityLifecycleCallbacks", "onActivityPaused " + activity.getLocalClassName());
        mOnPaused = true;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        com.tencent.mars.xlog.Log.d("ActivityLifecycleCallbacks", "onActivityStopped " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        com.tencent.mars.xlog.Log.d("ActivityLifecycleCallbacks", "onActivityDestroyed " + activity.getLocalClassName());

        // Matched by substring on the full class name; closing the payment entry activity leaves
        // the previously recorded name in place.
        if (!activity.getClass().getName().contains("WXPayEntryActivity"))
            mLastActivityName = activity.getClass().getName();
    }


    /**
     * Stops AutoSize for this activity and cancels any adaptation applied to it; an exception is
     * logged and swallowed so activity creation continues.
     */
    private void setAutoSizeOnActivityCreate(Activity activity) {
        String t = "autosize";
        try{
            Log.d(t, "onActivityCreated AutoSizeConfig stop() " + activity.getLocalClassName());
            AutoSizeConfig.getInstance().stop(activity);
            com.tencent.mars.xlog.Log.d(t, "onActivityCreated cancelAdapt " + activity.getLocalClassName());
            AutoSize.cancelAdapt(activity);
        }catch (Exception e){
            com.tencent.mars.xlog.Log.d(t, "onActivityCreated stop failure " + activity.getLocalClassName());
            e.printStackTrace();
        }

    }


    public String getChannel(){
        return AppUtils2.getChannelName(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Null until an activity other than the payment entry one is destroyed.
     */
    public String getLastActivityName() {
        return mLastActivityName;
    }

    /**
     * Fixed, and the same env value given to the living module.
     */
    public String getApiEnv() {
        return "release";
    }
}
