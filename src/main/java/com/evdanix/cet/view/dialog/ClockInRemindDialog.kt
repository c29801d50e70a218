/*
 * Prompts the user to clock in with a dialog that cannot be cancelled. Attaching the dialog stores
 * the current time in shared preferences, and shouldShow reads that time back. Tapping the
 * background image or the go button leads to clock-in or to login. Those taps and the close icon
 * all dismiss the dialog.
 */
package com.evdanix.cet.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import arch.config
import clockin.service.ClockModuleServiceImpl
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.cet.R
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import app.helper.AppRouter
import java.util.Calendar

/**
 * 提醒学员去打卡的浮窗
 */
class ClockInRemindDialog: ArchDialogFragment() {
    init {
        config {
            setWidthPercent(0.8f)
            setCancelable(false)
        }
    }

    override fun getLayoutId() = R.layout.cet_dialog_clock_in_remind

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saving the time here records the dialog as shown as soon as it attaches, whether or not
        // the user acts on it.
        saveShownTime()
    }

    override fun onViewReady() {
        super.onViewReady()
        findRootViewById<View>(R.id.iv_close_dialog)?.setOnClickListener {
            onCloseClick(it)
        }

        val onGoClockInListener = View.OnClickListener {
            onGoClockInClick(it)
        }
        findRootViewById<View>(R.id.sdv_clock_in_remind_bg)?.setOnClickListener(onGoClockInListener)
        findRootViewById<View>(R.id.tv_go_clock_in)?.setOnClickListener(onGoClockInListener)
    }

    /**
     * 关闭按钮
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 点击去打卡
     */
    private fun onGoClockInClick(view: View) {
        if (LoginUserInfoHelper.getInstance().isLogin) {
            // Logged-in users go straight to the clock-in screen.
            ClockModuleServiceImpl().showClock(activity)
            dismiss()
        } else {
            val activity = activity
            // Not logged in: opens login with an extra that names the clock-in action, then closes
            // without waiting for the login result.
            AppRouter.openLoginWithBundle(
                activity,
                "home_page",
                "qdzc",
                Bundle().apply {
                    putString("CET_LOGIN_ACTION_KEY", "TO_CLOCK_IN")
                }
            )
            dismiss()
        }
    }

    companion object {

        /**
         * 判断是否显示打卡提醒浮窗
         */
        fun shouldShow(): Boolean {
            val lastOpenTime = SPUtils.getInstance().getLong("ClockInRemindDialogTimer", 0L)
            if (TimeUtils.isToday(lastOpenTime)) {
                return true
            }

            val cal = Calendar.getInstance()
            // HOUR_OF_DAY 取值 0-23
            return cal.get(Calendar.HOUR_OF_DAY) < 2
        }

        private fun saveShownTime() {
            SPUtils.getInstance().put("ClockInRemindDialogTimer", System.currentTimeMillis())
        }
    }
}
