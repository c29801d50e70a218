/*
 * Shows reminder notifications when an alarm broadcast arrives, then starts BsService. onReceive
 * stores the context in a field and picks one of three show methods by the intent action; those
 * methods read the "cet-setting" preferences to decide whether to post and what to post. Each
 * notification opens an activity through the "com.evdanix.app" action and uses a string resource
 * id as its notification id, so a new post of the same kind replaces the previous one. An unknown
 * action posts nothing but still starts the service.
 */
package com.evdanix.down.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdanix.down.AppResources;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.service.BsService;
import com.lidroid.xutils.util.LogUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 通知栏显示
 */
public class NotifyAlarmReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive and read by the show methods, so those methods must only
     * run from within onReceive.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("WARN_EVERYDAY".equals(intent.getAction())) {
            showEverydayNotification();
        } else if ("NEXT_CLASS_WARN".equals(intent.getAction())) {
            showNextClassNotification();
        } else if ("MSG_WARN_STUDY".equals(intent.getAction())) {
            showMsgStudyNotification();
        }
        // The service is started after every broadcast, whatever the action, and its
        // onStartCommand calls the ServiceTasks schedule methods.
        Intent service = new Intent(this.context, BsService.class);
        this.context.startService(service);
    }

    private void showNextClassNotification() {
        // MODE_MULTI_PROCESS makes this read see values written by other processes. The flag
        // defaults to false, so nothing is shown until the setting has been stored as true.
        SharedPreferences sp = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        boolean isNextClassWarn = sp.getBoolean("NEXT_CLASS_WARN", false);
        if (isNextClassWarn) {// 告知下节课
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); //获取一个通知管理器
            Notification notification = new Notification(AppResources.DrawableIds.ic_launcher, context.getString(AppResources.StringIds.warn_class), System.currentTimeMillis()); //创建一个通知
            notification.flags = Notification.FLAG_AUTO_CANCEL; // 通知栏清除通知
            notification.defaults |= Notification.DEFAULT_SOUND; // 添加声音
            Intent intent = new Intent("com.evdanix.app");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // All three notifications use the same request code and an equal intent, so they share
            // one PendingIntent, which FLAG_UPDATE_CURRENT refreshes instead of creating a second
            // one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, AppResources.StringIds.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT); // 延迟
            notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(context.getString(AppResources.StringIds.warn_class)).setContentText(context.getString(AppResources.StringIds.warn_class)).setContentIntent(pendingIntent).build(); // 设置通知栏标题
            nm.notify(AppResources.StringIds.warn_class, notification);
        }
    }

    private void showEverydayNotification() {
        LogUtils.e("------------------everday---------------------");
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        SharedPreferences sp = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        // WARN_TIME is read as "HH:mm" and defaults to "17:00". The calendar becomes today at that
        // time, with seconds and milliseconds cleared.
        String timeStr = sp.getString("WARN_TIME", "17:00");
        String[] times = timeStr.split(":");
        if (times.length > 0) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(times[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(times[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            LogUtils.e("---------------------------getEveryDay----------------------------------");
            // The difference is negative once today's time has passed, so the check passes then as
            // well. With 17:00 set, 16:55 gives 5 minutes and posts, 08:00 gives 9 hours and does
            // not post, and 18:00 gives minus 1 hour and posts.
            if ((calendar.getTimeInMillis() - System.currentTimeMillis()) < 10 * 60 * 1000) { // 十分钟之内启动广播
                // The reminder switch is read only after the time check, and both must pass.
                boolean isEveryDayWarn = sp.getBoolean("WARN_EVERYDAY", false);
                if (isEveryDayWarn) {// 每天告知
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); //获取一个通知管理器
                    Notification notification = new Notification(AppResources.DrawableIds.ic_launcher, context.getString(AppResources.StringIds.warn_everyday), System.currentTimeMillis()); //创建一个通知
                    notification.flags = Notification.FLAG_AUTO_CANCEL; // 通知栏清除通知
                    notification.defaults |= Notification.DEFAULT_SOUND; // 添加声音
                    Intent intent = new Intent("com.evdanix.app");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, AppResources.StringIds.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT); // 延迟
                    notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(context.getString(AppResources.StringIds.warn_everyday)).setContentText(context.getString(AppResources.StringIds.warn_everyday)).setContentIntent(pendingIntent).build(); // 设置通知栏标题
                    nm.notify(AppResources.StringIds.warn_everyday, notification);
                }
            }
        }
    }

    private void showMsgStudyNotification() {
        LogUtils.e("------------------everday---------------------");
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        SharedPreferences sp = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);

        // When no quit time is stored, the default is the current time in milliseconds as a
        // string.
        String quitTime = sp.getString("msgNotifyquitTime", System.currentTimeMillis() + "");
        // The reminder goes out only when NetworkUtil.getDaysSince for the quit time returns
        // exactly 3, exactly 6, or more than 6. For example, 4 or 5 skip it, while 7 and every
        // later value qualify.
        if (NetworkUtil.getDaysSince(quitTime) == 3 || NetworkUtil.getDaysSince(quitTime) == 6 || NetworkUtil.getDaysSince(quitTime) > 6) {
            // Unlike the daily reminder, the target time is fixed at 21:00 today instead of being
            // read from settings.
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // signTitle picks one of three messages by the same day count and serves as the
            // ticker, the title and the text.
            String signTitle = "";
            if (NetworkUtil.getDaysSince(quitTime) == 3) {
                signTitle = context.getString(AppResources.StringIds.msg_warn_study_3);
            } else if (NetworkUtil.getDaysSince(quitTime) == 6) {
                signTitle = context.getString(AppResources.StringIds.msg_warn_study_6);
            } else if (NetworkUtil.getDaysSince(quitTime) > 6) {
                signTitle = context.getString(AppResources.StringIds.msg_warn_study_more);
            }
            LogUtils.e("---------------------------getEveryDay----------------------------------");
            // Uses the same ten-minute window as the daily reminder, measured against 21:00. No
            // preference switch is checked for this reminder.
            if ((calendar.getTimeInMillis() - System.currentTimeMillis()) < 10 * 60 * 1000) { // 十分钟之内启动广播
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); //获取一个通知管理器
                Notification notification = new Notification(AppResources.DrawableIds.ic_launcher,signTitle, System.currentTimeMillis()); //创建一个通知
                notification.flags = Notification.FLAG_AUTO_CANCEL; // 通知栏清除通知
                notification.defaults |= Notification.DEFAULT_SOUND; // 添加声音
                Intent intent = new Intent("com.evdanix.app");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, AppResources.StringIds.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT); // 延迟
                notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(signTitle).setContentText(signTitle).setContentIntent(pendingIntent).build(); // 设置通知栏标题
                // Each day-count bucket posts under its own id, so the day 3, day 6 and later
                // reminders do not replace one another, while repeated posts after day 6 replace
                // each other.
                if (NetworkUtil.getDaysSince(quitTime) == 3) {
                    nm.notify(AppResources.StringIds.msg_warn_study_3, notification);
                } else if (NetworkUtil.getDaysSince(quitTime) == 6) {
                    nm.notify(AppResources.StringIds.msg_warn_study_6, notification);
                } else if (NetworkUtil.getDaysSince(quitTime) > 6) {
                    nm.notify(AppResources.StringIds.msg_warn_study_more, notification);
                }
            }
        }
    }
}
