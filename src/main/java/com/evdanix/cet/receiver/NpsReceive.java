/*
 * Handles the NPS feedback broadcast. The "nps_castType" extra either shares a link built from
 * online config values or opens the feedback page shortly after. After a share, a close event is
 * posted whether the share completes or is cancelled.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.R;
import com.evdanix.cet.application.MyApp;
import com.evdanix.nps_sdk.bean.CloseNpsGiveMarkActivityEvent;

import app.helper.AppRouter;
import app.helper.ShareHelper2;
import app.helper.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import app.config.OnlineConfigManager;

import com.badoo.mobile.util.WeakHandler;

public class NpsReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must equal the package name plus ".npsFeedbackShare"; the cast type extra
        // then picks the branch.
        if (intent.getAction().equals(StringUtils2.concat(context.getPackageName(), ".npsFeedbackShare"))) {
            // Unlike the action, the share cast type is compared with the suffix alone, leading
            // dot included.
            if (intent.getStringExtra("nps_castType").equals(".npsFeedbackShare")) {
                //<editor-fold desc="分享">
                String shareUrl = OnlineConfigManager.getInstance().getConfigValue(MyApp.getInstance(), "npsShareUrl");
                String shareTitle = OnlineConfigManager.getInstance().getConfigValue(MyApp.getInstance(), "npsShareTitle");
                String shareText = OnlineConfigManager.getInstance().getConfigValue(MyApp.getInstance(), "npsShareText");
                String shareUrl1 = "";

                if (StringUtils2.isEmptyString(shareUrl) || !shareUrl.contains("http")) {

                    shareUrl1 = "http://share.example/o/simple.jsp?pkgname=" + context.getPackageName(); //如果shareUrl无效则给一个默认值
                } else {
                    shareUrl1 = shareUrl;
                }
                // An empty title falls back to the app name and empty text falls back to "暂无"; the
                // image argument is always an empty string.
                ShareHelper2.shareLinkCallback(context, StringUtils2.isEmptyString(shareTitle) ? context.getResources().getString(R.string.cet_app_name) : shareTitle,
                        StringUtils2.isEmptyString(shareText) ? "暂无" : shareText, "", shareUrl1, new ShareHelper2.ShareCallback() {

                            // Cancel and complete post the same event, so the rating activity
                            // closes either way.
                            @Override
                            public void onCancel2() {
                                EventBus.getDefault().post(new CloseNpsGiveMarkActivityEvent());
                            }

                            @Override
                            public void onComplete2() {
                                EventBus.getDefault().post(new CloseNpsGiveMarkActivityEvent());
                            }

                        });
                //</editor-fold>
            } else if (intent.getStringExtra("nps_castType").equals("nps_feedback")) {
                // Opening the feedback page is delayed by 200 ms through a WeakHandler instead of
                // running inside onReceive.
                final WeakHandler appInitializer = new WeakHandler();
                appInitializer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppRouter.openFeedback(context);
                    }

                }, 200L);

            }
        }
    }

}
