/*
 * Dispatches broadcasts from a companion module by comparing the action with four names, each
 * built as the app's package name plus a fixed suffix, and routes each to a screen or a share.
 * Restart opens the welcome screen, login opens the login page through the router, exempt-login
 * opens a web view at a URL taken from the intent, and share reads title, link and image from a
 * bundle extra.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.util.ShareUtils;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.tencent.mars.xlog.Log;

import app.helper.AppRouter;

/**
 * Description :  接受kjb_lib模块的广播
 */
public class KjbLibRecever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("KjbLibRecever", "onReceive");
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // Each action is prefixed with the package name, so package a.b expects
            // a.b.kjb.restartApp; an unmatched action falls through and nothing happens.
            if (action.equals(context.getPackageName() + ".kjb.restartApp")) {
                //重启主界面
                Intent restartIntent = new Intent(context, WelcomeActivity.class);
                // A receiver's context is not an activity, so starting an activity from it needs
                // NEW_TASK.
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(restartIntent);
            } else if (action.equals(context.getPackageName() + ".kjb.login")) {
                //跳转到登陆界面
                AppRouter.openLogin(context);
            } else if (action.equals(context.getPackageName() + ".kjb.exemptLogin")) {
                //免登陆打开网页
                String wevViewUrl = intent.getStringExtra("wevViewUrl");
                AppRouter.openFormonsterWebView(context, wevViewUrl, "", false, "");
            } else if (action.equals(context.getPackageName() + ".kjb.share")) {
                //分享话题
                final Bundle bundle = intent.getBundleExtra("bundle");

                // Without the bundle extra no share happens.
                if (bundle != null) {
                    final String shareTitle = bundle.getString("shareTitle");
                    final String shareUrl = bundle.getString("shareUrl");
                    final String shareTitleImgUrl = bundle.getString("shareTitleImgUrl");
                    final String shareText = bundle.getString("shareText");
                    // The description comes from online config key topic_share_des and falls back
                    // to the built-in sentence when the value is empty or missing.
                    String shareDes = OnlineConfig.getInstance().getValue(context, "topic_share_des");
                    if (TextUtils.isEmpty(shareDes)) {
                        shareDes = "真没想到今年的四级就这么过了";
                    }
                    ShareUtils.share(context.getApplicationContext(), shareTitle, shareDes, shareTitleImgUrl, shareUrl);
                }
            }
        }
    }
}
