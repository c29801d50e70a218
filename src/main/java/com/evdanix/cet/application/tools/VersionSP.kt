/*
 * Keeps the first time each version name was recorded, under versionName + "_start_time" in the
 * default SPUtils file; once a positive time is stored, later record calls leave it unchanged.
 */
package com.evdanix.cet.application.tools

import com.blankj.utilcode.util.SPUtils

/**
 * <p>
 * 类说明： 版本
 */
object VersionSP {
    private const val SP_VERSION_START_TIME = "_start_time"

    fun recordVersionStartTime(versionName: String) {
        val keyStartTime = versionName + SP_VERSION_START_TIME
        if (SPUtils.getInstance().getLong(keyStartTime) <= 0) {
            SPUtils.getInstance().put(keyStartTime, System.currentTimeMillis())
        }
    }

    fun getVersionStartTime(versionName: String): Long {
        val keyStartTime = versionName + SP_VERSION_START_TIME
        // Returns the current time when nothing has been recorded yet.
        return SPUtils.getInstance().getLong(keyStartTime, System.currentTimeMillis())
    }
}
