package com.evdanix.qbank.ui.home

import app.account.UserInfoUtils
import qbank3.QbankBroadcastSender
import s40.f_2

/**
 * Same login check as ModelRegisterConsumer, but a logged-in user gets action type 14 instead.
 */
internal object ModelRefreshConsumer : f_2<Any> {
    override fun accept(t: Any?) {
        if (!UserInfoUtils.isLogin2()) {
            QbankBroadcastSender.sendLoginRequest("modeltcont_index", "r_wrmkzc_modelregister")
        } else {
            QbankBroadcastSender.sendActionType14()
        }
    }

}
