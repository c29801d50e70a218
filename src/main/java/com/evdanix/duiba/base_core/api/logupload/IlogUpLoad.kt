/*
 * Declares a single init step that takes an Android context.
 */
package com.evdanix.duiba.base_core.api.logupload

import android.content.Context

interface IlogUpLoad {
    fun init(context: Context)
}
