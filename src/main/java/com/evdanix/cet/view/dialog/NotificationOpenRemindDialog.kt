/*
 * Prompts the user to enable notifications through an ArchDialogFragment. Its close icon only
 * dismisses the dialog. Its settings button dismisses the dialog and then launches whatever intent
 * IntentHelper provides for notification settings.
 */
package com.evdanix.cet.view.dialog

import android.view.View
import androidx.annotation.LayoutRes
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.cet.R
import app.helper.IntentHelper

/**
 * 未打开通知权限时的提示弹窗
 */
class NotificationOpenRemindDialog : ArchDialogFragment() {

    /**
     * Runs at construction, so the shared width setting is in the config before the dialog is ever
     * shown.
     */
    init {
        DialogWidthConfig.configure(config)
    }

    override fun onViewReady() {
        super.onViewReady()
        // The close icon's id comes from the arch library's R, not this module's.
        findRootViewById<View>(com.evdanix.arch.R.id.iv_close)?.setOnClickListener { onCloseClicked(it) }
        findRootViewById<View>(R.id.tv_go_notification_setting)?.setOnClickListener { onGoSettingsClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onGoSettingsClicked(view: View) {
        dismiss()
        IntentHelper.withNotificationSettingIntent { intent ->
            startActivity(intent)
        }
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_notification_open_remind
    }
}
