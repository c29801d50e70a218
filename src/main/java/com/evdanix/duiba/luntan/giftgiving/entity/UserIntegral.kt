package com.evdanix.duiba.luntan.giftgiving.entity

import java.io.Serializable

/**
 * A forum user's points account and public profile: id, name, head picture, page background,
 * vip flag ([vip] == 1) and points ([money]).
 */
class UserIntegral : Serializable {
    var id: Long = 0
    var username: String? = null
    var picUrl: String? = null
    var personBkg: String? = null
    var vip: Int = 0
    var money: Int = 0
}
