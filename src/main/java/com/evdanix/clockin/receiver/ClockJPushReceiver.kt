/*
 * Reacts to push broadcasts by reading the push extra string. Only when the broadcast reports an
 * opened notification whose extra contains punch_card_notice does it run the clock module's
 * registered click callback, if one is set, and then open ClockInActivity.
 */
package com.evdanix.clockin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.evdanix.clockin.view.ClockInActivity
import clockin.service.ClockModuleServiceImpl

class ClockJPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        var extras = intent?.extras
        val bundle: String? = if (intent != null && extras != null)
            extras.getString("cn.jpush.android.EXTRA")
        else null

        // A missing intent, missing extras or an empty string all end here, which is what keeps
        // the later non-null assertion from failing.
        if (TextUtils.isEmpty(bundle)) {
            return
        }

       if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent?.action) {
           if (bundle!!.contains("punch_card_notice")) {
               val clickListener = (ClockModuleServiceImpl.Companion).getOnClickCallback()
               clickListener?.onClick()
               ActivityUtils.startActivity(ClockInActivity::class.java)
           }
       }
    }
}
