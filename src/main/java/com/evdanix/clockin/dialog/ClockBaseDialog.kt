package com.evdanix.clockin.dialog

import com.evdanix.tool_core.helper.BaseDialogHelper

/**
 * Base of the clock-in dialogs: the module dialog base plus a dim amount and a width in pixels or as
 * a share of the screen width, applied when the dialog starts.
 */
abstract class ClockBaseDialog : BaseDialogHelper() {

    private var dimAmount = -1f
    private var widthPx = -1

    fun setDimAmount(amount: Float) {
        dimAmount = amount
    }

    fun setWidthRatio(ratio: Float) {
        setWidth(ratio)
    }

    fun setWidthPx(px: Int) {
        widthPx = px
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        if (dimAmount >= 0f) window.setDimAmount(dimAmount)
        if (widthPx > 0) {
            val params = window.attributes
            params.width = widthPx
            window.attributes = params
        }
    }
}
