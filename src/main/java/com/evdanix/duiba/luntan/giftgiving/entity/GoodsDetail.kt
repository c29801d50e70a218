package com.evdanix.duiba.luntan.giftgiving.entity

import java.io.Serializable

/**
 * A gift (goods) of the forum's points shop: its id, name, picture, price in points ([money])
 * and whether the user has bought it ([isBuy] == 1; bought gifts show as medals).
 */
class GoodsDetail : Serializable {
    var id: Long = 0
    var goodsName: String? = null
    var imgUrl: String? = null
    var money: Int = 0
    var isBuy: Int = 0
}
