/*
 * Passes every emitted item to the listener as a click on the stored view, ignoring the item
 * itself.
 */
package com.evdanix.posters.ui

import android.view.View
import io.reactivex.functions.Consumer

internal class ClickForwarder(private val listener: View.OnClickListener, private val view: View) : Consumer<Any> {
    override fun accept(o: Any) {
        listener.onClick(view)
    }
}
