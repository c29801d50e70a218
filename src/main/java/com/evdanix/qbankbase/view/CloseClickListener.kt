package com.evdanix.qbankbase.view

import android.app.DialogFragment
import android.view.View

/**
 * The close button of the share-the-real-papers dialog: the dialog goes.
 */
class CloseClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
