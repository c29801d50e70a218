package viewext

import android.view.View

/**
 * Runs [block] with the view on each click (the app's shorthand for setOnClickListener).
 */
fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}
