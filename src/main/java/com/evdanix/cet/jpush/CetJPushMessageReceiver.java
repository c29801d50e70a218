/*
 * Receives JPush notification callbacks for arrival and for opening. In each case it first runs
 * the base receiver's handling, then logs the notification's toString at error level under the
 * class tag; nothing else is done with the message.
 */
package com.evdanix.cet.jpush;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.tencent.mars.xlog.Log;

/**
 * 记录通知到达和通知打开的日志
 */

public class CetJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.e("CetJPushMessageReceiver", "onNotifyMessageArrived - " + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.e("CetJPushMessageReceiver", "onNotifyMessageOpened - " + notificationMessage.toString());
    }
}
