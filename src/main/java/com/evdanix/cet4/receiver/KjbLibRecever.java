package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.cet4.activity.welcome.WelcomeActivity_;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.tencent.mars.xlog.Log;

/**
 * Description :  接受kjb_lib模块的广播
 */
public class KjbLibRecever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("KjbLibRecever", "onReceive");
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(context.getPackageName() + ".kjb.restartApp")) {
                //重启主界面
                Intent restartIntent = new Intent(context, WelcomeActivity_.class);
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(restartIntent);
            } else if (action.equals(context.getPackageName() + ".kjb.login")) {
                //跳转到登陆界面
                NavigationUtils.startLogin(context, true);
            } else if (action.equals(context.getPackageName() + ".kjb.exemptLogin")) {
                //免登陆打开网页
                String wevViewUrl = intent.getStringExtra("wevViewUrl");
                NavigationUtils.getInstance().openExemptLoginWeb(context, wevViewUrl, "");
            } else if (action.equals(context.getPackageName() + ".kjb.share")) {
                //分享话题
                final Bundle bundle = intent.getBundleExtra("bundle");

                if (bundle != null) {
                    final String shareTitle = bundle.getString("shareTitle");
                    final String shareUrl = bundle.getString("shareUrl");
                    final String shareTitleImgUrl = bundle.getString("shareTitleImgUrl");
                    final String shareText = bundle.getString("shareText");
                    String shareDes = OnlineConfig.getInstance().getValue(context, "topic_share_des");
                    if (TextUtils.isEmpty(shareDes)) {
                        shareDes = "真没想到今年的四级就这么过了";
                    }
                    ShareUtil.share(context.getApplicationContext(), shareTitle, shareDes, shareTitleImgUrl, shareUrl);
                }
            }
        }
    }
}
