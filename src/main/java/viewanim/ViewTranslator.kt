package viewanim

import android.view.View

/**
 * Moves a view down by the given distance (the finger's drag of a bottom dialog); 0 puts it back.
 */
object ViewTranslator {
    fun translate(view: View, translationY: Float) {
        view.translationY = translationY
    }
}
