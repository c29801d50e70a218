package com.evdanix.qbankbase.view

import android.app.DialogFragment
import android.view.View
import com.trello.rxlifecycle2.LifecycleProvider
import qbank3.ShareHelper2

/**
 * The share button of the share-the-real-papers dialog: the question bank's share content is asked
 * for (while the host screen lives) and handed to the app's share, then the dialog goes.
 */
class ShareClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val host = dialog.activity
        if (host is LifecycleProvider<*>) {
            ShareHelper2.getInstance().share(host, "SHARE_SOURCE_QBANK_REAL")
        }
        dialog.dismiss()
    }
}
