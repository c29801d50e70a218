package app.helper

import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/**
 * Intents to the system's settings screens for this app.
 */
object IntentHelper {

    /**
     * Hands the caller an intent to this app's notification settings (the app details page
     * before Android 8, which has no such screen).
     */
    @JvmStatic
    fun withNotificationSettingIntent(block: (Intent) -> Unit) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getAppPackageName())
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = android.net.Uri.fromParts("package", Utils.getApp().packageName, null)
        }
        block(intent)
    }
}
