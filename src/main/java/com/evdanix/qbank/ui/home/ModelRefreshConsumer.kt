/*
 * Ignores the emitted value. If the user is not logged in, it broadcasts a login request;
 * otherwise it sends action type 14.
 */
package com.evdanix.qbank.ui.home

import app.account.UserInfoUtils
import qbank3.QbankBroadcastSender
import io.reactivex.functions.Consumer

internal object ModelRefreshConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        if (!UserInfoUtils.isLogin2()) {
            QbankBroadcastSender.sendLoginRequest("modeltcont_index", "r_wrmkzc_modelregister")
        } else {
            QbankBroadcastSender.sendActionType14()
        }
    }

}
