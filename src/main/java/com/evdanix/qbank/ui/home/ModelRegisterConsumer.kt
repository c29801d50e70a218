/*
 * Ignores the emitted value. It sends the same login request as ModelRefreshConsumer when logged
 * out; otherwise it sends action type 13.
 */
package com.evdanix.qbank.ui.home

import app.account.UserInfoUtils
import qbank3.QbankBroadcastSender
import io.reactivex.functions.Consumer

internal object ModelRegisterConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        if (!UserInfoUtils.isLogin2()) {
            QbankBroadcastSender.sendLoginRequest("modeltcont_index", "r_wrmkzc_modelregister")
        } else {
            QbankBroadcastSender.sendActionType13()
        }
    }

}
