/*
 * Holds the application Context for the other helpers. Reading it before it is assigned throws
 * IllegalStateException.
 */
package com.evdanix.duiba.base_core.global.config

import android.content.Context
import kotlin.properties.Delegates

/**
 * Description：跟 app Application 对象相关的配置参数
 */
class ApplicationHelper {

    companion object {
        var mAppContext: Context by Delegates.notNull()
    }
}
