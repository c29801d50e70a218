package com.evdanix.duiba.melvavik_core.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that draws its text (icon code points) with the app's icon font,
 * assets/iconfont.ttf; without that font the text shows in the default typeface.
 */
class IconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        iconTypeface(context)?.let { typeface = it }
    }

    companion object {
        private const val FONT_PATH = "iconfont.ttf"
        private var cached: Typeface? = null
        private var tried = false

        @Synchronized
        private fun iconTypeface(context: Context): Typeface? {
            if (!tried) {
                tried = true
                cached = try {
                    Typeface.createFromAsset(context.applicationContext.assets, FONT_PATH)
                } catch (e: Exception) {
                    null
                }
            }
            return cached
        }
    }
}
