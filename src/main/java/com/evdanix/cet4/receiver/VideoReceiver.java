/*
 * Dispatches broadcasts by the integer extra broadcastMeun: 1 opens login, 2 and 5 run an
 * ActionHandler, 3 shares the app, 7 opens an ad banner, 8 opens a web page, and 4, 0 or any other
 * value does nothing. It accepts the package-prefixed action and also an intent with no action.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.handler.ActionHandler;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.duiba.kjb_lib.util.UrlUtil;
import com.evdanix.library.web.UrlBuilder;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.umeng.analytics.MobclickAgent;

public class VideoReceiver extends BroadcastReceiver {

    /**
     * Two lazily created handlers, one for code 2 and one for code 5, each reused by later
     * broadcasts to the same receiver instance.
     */
    ActionHandler actionHandler;
    ActionHandler liveHandler;

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null or empty action is accepted along with the package-prefixed one; any other
        // non-empty action is ignored.
        if (TextUtils.isEmpty(intent.getAction()) || intent.getAction().equals(StringUtils.concat(context.getPackageName(), ".videoReceiver.action"))) {
            int broadcastMeun = intent.getIntExtra("broadcastMeun", 0);
            if (broadcastMeun == 1) {
                NavigationUtils.startLogin(context, true);
            } else if (broadcastMeun == 7) {
                String adbannerUrl = intent.getStringExtra("adbannerUrl");
                if (adbannerUrl != null) {
                    NavigationUtils.getInstance().openAdBanner(context, adbannerUrl);
                }
            } else if (broadcastMeun == 5) {
                if (liveHandler == null) {
                    liveHandler = new ActionHandler();
                }
                liveHandler.handle(context);
            } else if (broadcastMeun == 3) {//视频分享
                String shareTitle = OnlineConfig.getInstance().getValue(context, "videoShareTitle");
                String shareDes = OnlineConfig.getInstance().getValue(context, "videoShareDes");
                // If either value is missing both are replaced, so a configured title with an
                // empty description still shares the two built-in defaults.
                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareDes)) {
                    shareTitle = "今年过四级全靠你了";
                    shareDes = "新下的英语四级君，用着挺好，你们也可以试试";
                }

                ShareUtil.share(context, shareTitle, shareDes, "", UrlUtil.concat("http://a.app.example/o/simple.jsp?pkgname=", context.getPackageName()));
                // The event name joins a fixed prefix with the exam type, so exam type 4 gives
                // shipinfenxiang_4.
                MobclickAgent.onEvent(context, StringUtils.concat("shipinfenxiang_", String.valueOf(UserInfoManager.getInstance().getExamType())));
            } else if (broadcastMeun == 4) {

            } else if (broadcastMeun == 2) {
                if (actionHandler == null) {
                    actionHandler = new ActionHandler();
                }
                actionHandler.handle(context);
            } else if (broadcastMeun == 8) {
                // A missing adclassify reads as 3; 3 opens an item page by id, 4 opens a trial
                // page, and other values do nothing.
                int adclassify = intent.getIntExtra("adclassify", 3);
                if (adclassify == 3) {
                    String adbannerUrl = intent.getStringExtra("adbannerUrl");
                    if (!TextUtils.isEmpty(adbannerUrl)) {
                        // Here adbannerUrl holds the numeric work id, not a link.
                        int workId = Integer.parseInt(adbannerUrl);
                        // Two URLs are built: the anonymous one with user id -1 and an empty
                        // password, and, when logged in, one with the user's id and credentials;
                        // openWebPage receives both.
                        String realWebUrl = UrlBuilder.buildItemUrl(context, "release", DeviceUtils.getDeviceId(), UserInfoManager.getInstance().getExamType(), -1, "", workId);//未登录时的链接
                        String tempMocUrl = realWebUrl;
                        if (UserManager.getInstance().isLoggedIn()) {//已登录
                            tempMocUrl = UrlBuilder.buildItemUrl(context, "release", DeviceUtils.getDeviceId(), UserInfoManager.getInstance().getExamType(), UserManager.getInstance().getUserId(true), UserManager.getInstance().getUser().getPassword(), workId);
                        }
                        NavigationUtils.getInstance().openWebPage(context, tempMocUrl, realWebUrl, "");
                    }
                } else if (adclassify == 4) {
                    // Same pattern as code 3, but without a work id.
                    String realTrialUrl = UrlBuilder.buildUrl(context, "release", DeviceUtils.getDeviceId(), UserInfoManager.getInstance().getExamType(), -1, "");//未登录时的链接
                    String tempTrialUrl = realTrialUrl;
                    if (UserManager.getInstance().isLoggedIn()) {
                        tempTrialUrl = UrlBuilder.buildUrl(context, "release", DeviceUtils.getDeviceId(), UserInfoManager.getInstance().getExamType(), UserManager.getInstance().getUserId(true), UserManager.getInstance().getUser().getPassword());
                    }
                    NavigationUtils.getInstance().openWebPage(context, tempTrialUrl, realTrialUrl, "");
                }
            }
        }
    }
}
