package com.evdanix.duiba.base_core.http

/**
 * State codes of the servers' response wrapper (BaseModleNoinfo.state).
 */
object ResponseCode {
    /** the request worked */
    const val STATE_SUCCESS = 0
}
