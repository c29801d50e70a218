/*
 * Checks and parses strings of decimal digits. Parsing falls back to a default value instead of
 * throwing: a failed parse is logged and returns the default.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.text.TextUtils
import android.util.Log

import java.util.regex.Pattern

fun String.isNumber(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    // Accepts only ASCII digits, so "-5", "+5", "1.5" and " 5" are all rejected; the empty string
    // was already turned away above.
    val pattern = Pattern.compile("[0-9]*")
    val isNum = pattern.matcher(this)
    return isNum.matches()
}

fun String.toIntNoException(defaultValue: Int = -1): Int {
    if (!isNumber()) {
        return defaultValue
    }
    try {
        // Digits alone can still overflow. For example, "99999999999" passes isNumber but exceeds
        // Int.MAX_VALUE, so parseInt throws and defaultValue is returned.
        return Integer.parseInt(this)
    } catch (e: NumberFormatException) {
        com.tencent.mars.xlog.Log.e("StringExt", "toIntNoException str = $this ,  " + Log.getStackTraceString(e))
        e.printStackTrace()
        return defaultValue
    }
}

fun String.toLongNoException(): Long {
    if (!isNumber()) {
        // Returns -1 for non-numeric input, so -1 also stands for failure here.
        return -1
    }
    try {
        return java.lang.Long.parseLong(this)
    } catch (e: NumberFormatException) {
        com.tencent.mars.xlog.Log.e("StringExt", "toLongException str = $this  , " + Log.getStackTraceString(e))
        e.printStackTrace()
        return -1
    }
}
