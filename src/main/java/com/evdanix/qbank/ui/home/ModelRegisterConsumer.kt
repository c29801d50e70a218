package com.evdanix.qbank.ui.home

import app.account.UserInfoUtils
import qbank3.QbankBroadcastSender
import s40.f_2

/**
 * Logged-out users get a login request; logged-in users get action type 13.
 */
internal object ModelRegisterConsumer : f_2<Any> {
    override fun accept(t: Any?) {
        if (!UserInfoUtils.isLogin2()) {
            QbankBroadcastSender.sendLoginRequest("modeltcont_index", "r_wrmkzc_modelregister")
        } else {
            QbankBroadcastSender.sendActionType13()
        }
    }

}
