package com.evdanix.duiba.luntan.sendtopic.entity

import java.io.Serializable

/**
 * A forum group's posting rule: whether sending pictures needs a verified phone number
 * ([validateMobile], 0 when not).
 */
class SendPicIsValidationPhoneNo : Serializable {
    var validateMobile: Int = 0
}
