/*
 * Handles a scheduled word-review reminder in two steps on the same receiver. The reminder action
 * posts a notification whose tap sends the click action back here, and the click action then
 * brings the app forward or starts it on the main screen.
 */
package com.evdanix.cet4.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.main.MainActivity_;
import com.evdanix.cet4.util.AppStateUtils;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.onlineconfig.api.OnlineConfig;

/**
 * Description :  定时提醒的广播
 */
public class TimingRemindRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action != null) {
            if (action.equals(StringUtils.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiAction"))) {
                //弹出通知
                String alertDes = OnlineConfig.getInstance().getValue(context, "recite_words_alert_des");//后台配置背单词通知
                if (TextUtils.isEmpty(alertDes)) {
                    alertDes = context.getString(R.string.cet_recite_words_alert_des);
                }

                // The explicit component routes the tap back to this receiver, where the click
                // action selects the second branch.
                Intent intentClick = new Intent(context,TimingRemindRecerver.class);
                intentClick.setAction(StringUtils.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiClickAction"));
                int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, 0, intentClick, pendingFlags);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(context.getString(R.string.cet_app_name))
                        .setContentText(alertDes)
                        .setContentIntent(pendingIntentClick)
                        .setTicker(alertDes)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.cet_ic_launcher);

                Notification notification = builder.build();
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                final int NOTIFICATION_ID = 1000;
                // Uses id 1000, the same as RobotUnReadReceiver, so a newer reminder replaces an
                // unread-robot notification and the other way round.
                manager.notify(NOTIFICATION_ID, notification);

            } else if (action.equals(StringUtils.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiClickAction"))) {
                //判断是否存活
                if (AppStateUtils.isAppInForeground(context)) {

                } else if (AppStateUtils.isAppRunning(context, context.getPackageName())) {
                    AppStateUtils.bringToFront(context);
                } else {
                    // Passes 1 as mainActivityChooseWhichIndex; NEW_TASK is required because the
                    // context is not an activity.
                    MainActivity_.intent(context).extra("mainActivityChooseWhichIndex",1).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                }
            }
        }

    }
}
