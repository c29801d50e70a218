/*
 * Implements the dialog click callback with an onClick that does nothing.
 */
package com.evdanix.qbank.ui.home

import app.qbank.dialog.CommonDialog

class EmptyClickListener internal constructor() : CommonDialog.ClickListener {
    override fun onClick() {
    }
}
