/*
 * Listens for broadcasts and, only when a JPush notification is opened, pauses TongjiManager's
 * module statistics and logs it. Every other action is ignored.
 */
package com.evdanix.v2tongji

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mars.xlog.Log

class JPushBroadCast : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes this comparison false, so nothing is paused.
        if (intent?.action == "cn.jpush.android.intent.NOTIFICATION_OPENED") {
            Log.d("ActivityViewingHours","JPushBroadCast onReceive() 点击推送后需立即暂停对模块的统计")
            TongjiManager.TongjiPageTracker.pauseModuleStatistics()
        }
    }
}
