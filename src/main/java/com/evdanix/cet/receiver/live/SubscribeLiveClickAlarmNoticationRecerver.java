/*
 * Handles a tap on the live-class reminder notification. It unpacks every field
 * LiveAlarmBundleBuilder stored in the forwarded bundle and checks the SKU switch. It then hands
 * all the values to AppRouter.launchLivingVodSimple to open the class.
 */
package com.evdanix.cet.receiver.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.application.SkuSwitcher;

import app.helper.AppRouter;

public class SubscribeLiveClickAlarmNoticationRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle localBundle = intent.getBundleExtra("subscribeLiveAlarmBundleKey");
        String startData = localBundle.getString("subscribeLiveAlarmBundleValueKeyStartData");
        String endData = localBundle.getString("subscribeLiveAlarmBundleValueKeyEndData");
        String liveId = localBundle.getString("subscribeLiveAlarmBundleValueKeyLiveId");
        // Missing courseId and liveType values fall back to 0. Missing string fields come back
        // null and are passed on as they are.
        int courseId = localBundle.getInt("subscribeLiveAlarmBundleValueKeyCourseId", 0);
        String title = localBundle.getString("subscribeLiveAlarmBundleValueKeyTitle");
        int livetype = localBundle.getInt("subscribeLiveAlarmBundleValueKeyLiveType", 0);
        String teacherName = localBundle.getString("subscribeLiveAlarmBundleValueKeyTeacherName");
        String teacherId = localBundle.getString("subscribeLiveAlarmBundleValueKeyTeacherId");
        String paperId = localBundle.getString("subscribeLiveAlarmBundleValueKeyPaperId");
        // With no default given, a missing flag reads as false.
        boolean isReC = localBundle.getBoolean("is_red_envelope_class");
        // This runs before launching, so any SKU change it makes is in place when the class opens.
        SkuSwitcher.checkSwitchToDefaultSku(context);
        AppRouter.launchLivingVodSimple(context, startData, endData, liveId, courseId, title, livetype, teacherName, teacherId, paperId, isReC);
    }
}
