package com.evdanix.unique_id

/**
 * Gives any string its MD5 hex digest through FileUtils.getMD5, in lowercase by default.
 */
fun String.MD5(upperCase: Boolean = false) = FileUtils.getMD5(this, upperCase)
