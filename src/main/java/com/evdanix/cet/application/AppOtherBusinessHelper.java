/*
 * Further SDK setup driven by an AppBusinessHelper, whose context and debug flag it reuses: native
 * xlog logging, Baidu statistics, and the Sobot customer-service SDK with its unread-count
 * receiver.
 */
package com.evdanix.cet.application;

import android.content.Context;
import android.content.IntentFilter;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.receiver.RobotUnReadReceiver;
import com.facebook.stetho.Stetho;
import com.sobot.chat.SobotApi;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.helper.SobotChatHelper;
import app.helper.AppUtils2;

public class AppOtherBusinessHelper {

    private AppBusinessHelper mAppHelper;

    private Context mContext;

    public AppOtherBusinessHelper(AppBusinessHelper helper) {
        this.mAppHelper = helper;
        this.mContext = mAppHelper.getContext();
    }

    /**
     * Opens asynchronous debug-level xlog output in files/marssample/log with files/xlog as the
     * cache directory and MarsSample as the name prefix.
     */
    private void openMarsXLog() {
        //必须绝对路径

        final String logPath = mContext.getFilesDir() + "/marssample/log";
        //init xlog
        final String SDCARD = mContext.getFilesDir() + "";
        final String logPath1 = SDCARD + "/xlog";

        final String cachePath = logPath1;

        Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cachePath, logPath, "MarsSample", 30, "marsxlog");
    }

    /**
     * Loads c++_shared before marsxlog, and opens the appender before routing Log to Xlog, so log
     * calls reach an open appender.
     */
    public void initMarsXLogSoAndXlog() {
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
        openMarsXLog();
        Xlog.setConsoleLogOpen(mAppHelper.isDebugPkg());
        Log.setLogImp(new Xlog());
    }


    //百度统计
    public void initMtj() {
        //测试时开启debug
        StatService.setDebugOn(mAppHelper.isDebugPkg());

        StatService.setAppKey("YOUR_BAIDU_MTJ_APP_KEY");
        StatService.setAppChannel(mContext, AppUtils2.getChannelName(mContext), true);

        StatService.autoTrace(mContext);

        // Only the ae_share channel sends the channel-open event, to both Baidu and Umeng.
        if ("ae_share".equals(AppUtils2.getChannelName(mContext))) {
            StatService.onEvent(mContext, "ae_share_channel_open", "");
            MobclickAgent.onEvent(mContext, "ae_share_channel_open");
        }
    }


    public void initSobot() {
        // A logged-in user is identified to Sobot by user id, and a guest by an empty string.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            SobotApi.initSobotSDK(mContext, SobotChatHelper.appKey, LoginUserInfoHelper.getInstance().getUserId() + "");
        } else {
            SobotApi.initSobotSDK(mContext, SobotChatHelper.appKey, "");
        }
        RobotUnReadReceiver RobotUnReadReceiver = new RobotUnReadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        // A global receiver on the app context, not a local one, listens for the unread-count
        // broadcast.
        mContext.registerReceiver(RobotUnReadReceiver, intentFilter);

        if (mAppHelper.isDebugPkg()) {
            Stetho.initializeWithDefaults(mContext);
        }
    }


}
