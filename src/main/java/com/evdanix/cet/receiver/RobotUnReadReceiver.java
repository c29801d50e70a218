/*
 * Handles a robot message broadcast. When the unread count is positive it posts an unread event,
 * and it always shows a notification whose tap is sent to RobotClickRecerver.
 */
package com.evdanix.cet.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.NoreadRobotEntity;

import app.helper.StringUtils2;

import org.greenrobot.eventbus.EventBus;

/**************************
 * <p>
 * 机器人消息广播
 **************************
 */

public class RobotUnReadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing count reads as 0, which skips the event. The notification below is shown
        // either way.
        int noReadCount=intent.getIntExtra("noReadCount",0);
        String ticker=intent.getStringExtra("content");
        if(noReadCount>0) {
            EventBus.getDefault().post(new NoreadRobotEntity());
        }
        // The explicit class and package make sure the tap reaches RobotClickRecerver, and the
        // action matches the one that receiver checks.
        Intent mIntent=new Intent(context, RobotClickRecerver.class);
        mIntent.setPackage(context.getPackageName());
        mIntent.setAction(StringUtils2.concat(context.getPackageName(), ".clickrobotmessage"));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every message and
        // updates it in place.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //通知栏提示，点击后交给RobotClickRecerver处理
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
        builder
                .setContentTitle(context.getString(R.string.cet_app_name))
                .setContentText(ticker)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.cet_ic_launcher);
        Notification notify=builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1000 means a new robot message replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(1000, notify);

    }

}
