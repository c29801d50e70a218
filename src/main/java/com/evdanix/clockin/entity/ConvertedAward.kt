/*
 * Contact and postal details entered for a goods exchange; only area may be null.
 */
package com.evdanix.clockin.entity

/**
 * 实物兑换时，用户填写的信息
 */
class ConvertedAward {

    var mobile = ""
    var qq = ""
    var username = ""
    var province = ""
    var city = ""
    var area:String? = ""
    var address = ""

}
