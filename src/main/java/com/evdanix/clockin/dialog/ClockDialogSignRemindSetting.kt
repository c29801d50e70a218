/*
 * Asks the user to turn on notifications, offering two choices: close the dialog, or open this
 * app's system notification settings. The settings intent carries the package name and uid both as
 * Settings extras and under the "app_package" and "app_uid" keys. If starting that intent throws,
 * the app details settings page opens instead, and the dialog dismisses in either case.
 */
package com.evdanix.clockin.dialog

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.clockin.R

class ClockDialogSignRemindSetting : ClockBaseDialog() {

    lateinit var mInflateView: View
    lateinit var mIKnowTv: TextView
    lateinit var mGoTv: TextView
    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        // Back and outside touches are disabled, so only the two buttons close this dialog.
        setDimAmount(0.8f)
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        mInflateView = inflater!!.inflate(R.layout.clock_dialog_notify_setting, container, false)

        mGoTv = mInflateView.findViewById(R.id.clock_go_setting_notify_tv)
        mIKnowTv = mInflateView.findViewById(R.id.clock_i_know_tv)
        mIKnowTv.setOnClickListener(View.OnClickListener { dismiss() })
        mGoTv.setOnClickListener(View.OnClickListener { openNotificationSettings() })
        return mInflateView
    }

    private fun openNotificationSettings() {
        //直接跳转到应用通知设置的代码：
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getAppPackageName())
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, Utils.getApp().applicationInfo.uid)
            intent.putExtra("app_package", AppUtils.getAppPackageName())
            intent.putExtra("app_uid", Utils.getApp().applicationInfo.uid)
            startActivity(intent)
        } catch (e: Exception) {
            AppUtils.launchAppDetailsSettings()
        }

        // Runs after both the normal path and the fallback, so the dialog always closes once the
        // user picks "go".
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
