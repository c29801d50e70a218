/*
 * Dialog click handler that also sets the shared download status to 2, ignoring which button
 * fired, the same as CancelClickListener.
 */
package com.evdanix.cyleria.ui.addofflinecache.view

import android.content.DialogInterface
import download2.DownloadConfig

object ConfirmClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        DownloadConfig.lastStatus = 2
    }
}
