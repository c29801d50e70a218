/*
 * Runs the timed word-review reminder in two steps in the same receiver. The scheduled action
 * shows a notification whose tap sends the click action back here. The click action then either
 * brings the app to the foreground or switches the SKU and opens the main screen on tab index 1.
 */
package com.evdanix.cet.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.application.SkuSwitcher;

import app.helper.AppUtils2;
import app.helper.NotificationHelper;
import app.helper.StringUtils2;

import app.config.OnlineConfigManager;

public class TimingRemindRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
		// The reminder action and the click action differ only by suffix, and both are built from
		// the package name.
		if(intent.getAction().equals(StringUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiAction"))){
            //<editor-fold desc="定时提醒背单词">
            String reciteWordsAlertDes=OnlineConfigManager.getInstance().getConfigValue(context, "recite_words_alert_des");
            // An empty online config text falls back to the bundled string resource.
            if(TextUtils.isEmpty(reciteWordsAlertDes)){
                reciteWordsAlertDes = context.getString(R.string.cet_recite_words_alert_des);
            }
            // The tap comes back to this same class with the click action, which the else branch
            // below handles.
            Intent clickIntent=new Intent(context,TimingRemindRecerver.class);
            clickIntent.setPackage(context.getPackageName());
            clickIntent.setAction(StringUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiClickAction"));
            PendingIntent pendingIntent=PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper.showNotification(context.getString(R.string.cet_app_name),reciteWordsAlertDes,pendingIntent);
            //</editor-fold>
        }else if(intent.getAction().equals(StringUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiClickAction"))){
            //<editor-fold desc="定时提醒背单词点击通知栏">
            boolean isEmptyString = AppUtils2.isEmptyString(context,context.getPackageName());
            if(isEmptyString) {
                AppUtils2.bringAppToForeground(context);
            }else{
                SkuSwitcher.checkSwitchToDefaultSku(context);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity. The extra value 1 selects which main-screen tab is shown.
                MainActivity_.intentBuilder(context).extra("mainActivityChooseWhichIndex", 1).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
            }
            //</editor-fold>
        }
    }

}
