package com.evdanix.qbankbase.view

import android.view.View
import android.app.DialogFragment

/**
 * Closes the given dialog when its view is tapped.
 */
class DismissClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
