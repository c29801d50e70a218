/*
 * Handles broadcasts from the live-streaming module: package-prefixed actions open login or
 * feedback, and the app-wide action from ActionNameProvider is passed to a lazily created
 * ActionHandler.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.action.ActionNameProvider;
import com.evdanix.cet4.handler.ActionHandler;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.StringUtils;
import com.tencent.mars.xlog.Log;

/**
 * 处理LivingSDK的广播发送
 */
public class LivingSDKRecever extends BroadcastReceiver {

    /**
     * Created on first use and reused by later broadcasts delivered to this same receiver
     * instance.
     */
    ActionHandler actionHandler;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("LivingSDKRecever", "onReceive");

        String action = intent.getAction();

        if (!TextUtils.isEmpty(action)) {
            if (intent.getAction().equals(StringUtils.concat(context.getPackageName(), ".livingsdk.action"))) {
                // A missing receiver_operator extra reads as 0, so it also opens login; any other
                // value only gets logged.
                int flag = intent.getIntExtra("receiver_operator", 0);
                Log.e("LivingSDKRecever", "flag = " + flag);
                if (flag == 0) {
                    NavigationUtils.startLogin(context, true);
                }
            } else if (intent.getAction().equals(StringUtils.concat(context.getPackageName(), ".livingsdk.umeng.fb.action"))) {
                //直播界面客服系统
                NavigationUtils.startFeedback(context);
            } else if (action.equals(ActionNameProvider.getAppAction(context))) {
                if (actionHandler == null) {
                    actionHandler = new ActionHandler();
                }
                actionHandler.handle(context);
            }
        }
    }

}
