/*
 * Turns an unread-message broadcast into a notification and, when the count is positive, an
 * EventBus event. Tapping the notification sends the click action to RobotClickRecerver, which
 * opens the robot chat.
 */
package com.evdanix.cet4.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.evdanix.cet4.R;
import com.evdanix.cet4.entity.NoreadRobotEntity;
import com.evdanix.cet4.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :  接受云客服发来的广播消息，用通知显示出来
 */
public class RobotUnReadReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        //未读消息总数
        int noReadCount = intent.getIntExtra("noReadCount",0);
        //未读消息的具体内容
        String content = intent.getStringExtra("content");
        // The posted event carries no data, so subscribers only learn that unread robot messages
        // exist; the notification below is posted for every broadcast, including a count of 0.
        if(noReadCount>0) {
            //通知有未读的机器人消息
            NoreadRobotEntity robotEntity = new NoreadRobotEntity();
            EventBus.getDefault().post(robotEntity);
        }
        //点击通知跳转的广播

        Intent intentClick = new Intent(context,RobotClickRecerver.class);
        intentClick.setAction(StringUtils.concat(context.getPackageName(), ".clickrobotmessage"));
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this component and
        // action across broadcasts instead of creating a new one each time.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, 0, intentClick, pendingFlags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.cet_app_name))
                .setContentText(content)
                .setContentIntent(pendingIntentClick)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.cet_ic_launcher);

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // TimingRemindRecerver posts with the same id 1000, so whichever notification is posted
        // later replaces the other.
        final int NOTIFICATION_ID = 1000;
        manager.notify(NOTIFICATION_ID, notification);
    }
}
