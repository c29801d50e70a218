/*
 * Initializes the shared LogUploader with the app's log directory. The directory is derived from
 * the package name and passed for both path arguments.
 */
package com.evdanix.duiba.base_core.api.logupload

import android.content.Context
import app.util.DebugLog
import com.evdanix.logupload.LogUploader

object LogUpLoadApi :IlogUpLoad{
    override fun init(context: Context) {
        LogUploader.getInstance().init(context,
                DebugLog.getFilePath(context.packageName, "/log"),
                DebugLog.getFilePath(context.packageName, "/log"))
    }

}
