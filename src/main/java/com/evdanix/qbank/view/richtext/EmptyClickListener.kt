package com.evdanix.qbank.view.richtext

import android.view.View

/**
 * Shared no-op listener whose only effect is marking a view clickable so it consumes taps.
 */
internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
