/*
 * Tracks app launches in preferences. A per-day open counter and a per-version-name "opened" flag
 * live in the OPEN_APP_NUM_SP_NAME SPUtils file, and a first-install flag is kept through
 * SharedPrefsHelper. addOpenAppNum increments today's counter, which isTodayFirstOpenApp reads, so
 * that check is true only right after the first increment of a day. markVersionOpened sets the
 * current version's flag and clears the first-install flag together, so isFirstInstallFirstOpenApp
 * stays true until it runs.
 */
package com.evdanix.cet.application.tools

import app.helper.SharedPrefsHelper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils

object OpenAppSP {

    private const val OPEN_APP_NUM_SP_NAME = "OPEN_APP_NUM_SP_NAME"
    private const val OPEN_APP_NUM_ = "OPEN_APP_NUM_"
    private const val VERSION_FIRST_OPEN = "VERSION_FIRST_OPEN_"   // 带版本名的

    private fun addTodayOpenAppNum() {
        val sp = SPUtils.getInstance(OPEN_APP_NUM_SP_NAME)
        var todayNum = getTodayOpenAppNum()
        // The key is OPEN_APP_NUM_ plus the current local date as yyyyMMdd, so each new day starts
        // counting from 0 and earlier days' keys remain in the file.
        val key =
            OPEN_APP_NUM_ + TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        sp.put(key, todayNum + 1)
    }

    fun addOpenAppNum() {
        addTodayOpenAppNum()
    }

    fun getTodayOpenAppNum(): Int {
        val sp = SPUtils.getInstance(OPEN_APP_NUM_SP_NAME)
        var todayNum = 0
        val key =
            OPEN_APP_NUM_ + TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        todayNum = sp.getInt(key, 0)
        return todayNum
    }

    fun isTodayFirstOpenApp(): Boolean {
        return getTodayOpenAppNum() == 1
    }

    private fun markFirstInstallFirstOpenApp() {
        SharedPrefsHelper.putBooleanSync(Utils.getApp(), "isFirstOpen", false)
    }

    fun isFirstInstallFirstOpenApp(): Boolean {
        return SharedPrefsHelper.getBoolean(Utils.getApp(), "isFirstOpen", true)
    }

    fun markVersionOpened() {
        val sp = SPUtils.getInstance(OPEN_APP_NUM_SP_NAME)
        val versionCodeFirstOpen =
            VERSION_FIRST_OPEN + AppUtils.getAppVersionName()
        sp.put(versionCodeFirstOpen, true)

        markFirstInstallFirstOpenApp()
    }

    fun isVersionOpened(): Boolean {
        val sp = SPUtils.getInstance(OPEN_APP_NUM_SP_NAME)
        val versionCodeFirstOpen =
            VERSION_FIRST_OPEN + AppUtils.getAppVersionName()
        return sp.getBoolean(versionCodeFirstOpen, false)
    }

}
