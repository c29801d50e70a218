package com.evdanix.duiba.melvavik_core.baseui

import android.view.View

/**
 * A click handler for views bound through the throttled click binders (ClickThrottler,
 * ViewClickBinder): called with the view that was tapped.
 */
interface BaseClickHandler {
    fun click(view: View)
}
