/*
 * Broadcast receiver that turns the logout action into onChange(false) and the package's
 * loginSuccess action into onChange(true), the latter only when LoginUserInfoHelper confirms a
 * logged-in user; any other action does nothing.
 */
package com.evdanix.cet.cet_flutter_platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper

class LoginSuccessReceive(
    private val onChange: (Boolean)->Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if ("duia.login.outside.logout.success" == action) {
            onChange(false)
            return
        }
        if (context.packageName + ".loginSuccess" == action) {
            val isLogin = LoginUserInfoHelper.getInstance().isLogin
            if (isLogin) { // 登录
                onChange(true)
            }
        }
    }
}
