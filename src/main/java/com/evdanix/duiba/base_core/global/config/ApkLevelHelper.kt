/*
 * Holds the APK build level names and the current level, which defaults to debug.
 */
package com.evdanix.duiba.base_core.global.config

object ApkLevelHelper {
    val APK_LEVEL_DEBUG = "debug"
    val APK_LEVEL_DEVELOPER = "developer"
    val APK_LEVEL_RELEASE = "release"

    var APK_LEVEL: String = APK_LEVEL_DEBUG
}
