package com.evdanix.duiba.melvavik_core.bean

import java.io.Serializable

/**
 * The forum home's advertising banner (answer of the banner request); no image = no banner.
 */
class HottestAdvertiseInfo : Serializable {
    var adImgUrl: String? = null
}
