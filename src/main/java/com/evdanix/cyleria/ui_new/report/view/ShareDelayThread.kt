/*
 * A background thread that waits three seconds and then calls ReuseCoreApi.completeTasks for the
 * current user id. If the sleep is interrupted, it makes the same call at once instead.
 */
package com.evdanix.cyleria.ui_new.report.view

import app.account.UserInfoUtils

import com.evdanix.tool_core.api.ReuseCoreApi

class ShareDelayThread : Thread() {
    override fun run() {
        super.run()
        try {
            Thread.sleep(3 * 1000)
            ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1)
        }
    }
}
