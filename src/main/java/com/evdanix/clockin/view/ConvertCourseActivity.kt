/*
 * Opens the course variant of ConvertRewardActivity. The parent builds the intent and the screen;
 * this subclass only supplies its own totem drawable and adds NBS tracing to the lifecycle
 * callbacks.
 */
package com.evdanix.clockin.view

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import com.evdanix.clockin.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class ConvertCourseActivity :ConvertRewardActivity(){
    companion object Starter {
        fun start(activity: Activity, goodId: Long, giftDesc: String, giftExplain: String, points: Int) {
            // buildIntent carries the good id, description, explanation and points; setClass then
            // points the same intent at this subclass instead of the parent.
            val intent = ConvertRewardActivity.buildIntent(goodId, giftDesc, giftExplain, points)
            intent.setClass(activity.applicationContext, ConvertCourseActivity::class.java)
            // Launched for a result, so the calling activity receives it in onActivityResult under
            // request code 11025.
            activity.startActivityForResult(intent, 11025)
        }
    }

    /**
     * Supplies the drawable that the parent shows as its totem image.
     */
    override fun getTotemResId(): Int {
        return R.drawable.clock_convert_totem
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the parent's setup is included in the measured
        // creation time.
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
}
