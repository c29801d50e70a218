/*
 * Holds the global XNID string. Reading it before it is assigned throws IllegalStateException.
 */
package com.evdanix.duiba.base_core.global.config

import kotlin.properties.Delegates

object XnHelper {
    /**
     * 闲能ID
     */
    var XNID: String by Delegates.notNull()
}
