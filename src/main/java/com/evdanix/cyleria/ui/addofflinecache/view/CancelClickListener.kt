/*
 * Dialog click handler that sets the shared download status to 2, whatever button was pressed.
 */
package com.evdanix.cyleria.ui.addofflinecache.view

import android.content.DialogInterface
import download2.DownloadConfig

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DownloadConfig.lastStatus = 2
    }
}
