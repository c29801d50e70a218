package com.evdanix.duiba.luntan.sendtopic.entity

import java.io.Serializable

/**
 * The class server's user info as the forum reads it: whether the user's phone number is
 * confirmed ([mobileConfirm] == 1).
 */
class getUserInfo : Serializable {
    var mobileConfirm: Int = 0
}
