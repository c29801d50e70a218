/*
 * Text view that can collapse its height. While fix is true, onMeasure swaps the height spec for
 * AT_MOST 0, which caps the measured height at zero. Setting fix requests a new layout so the
 * change applies at once.
 */
package com.evdanix.english.words.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class EmptyNoPaddingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    var fix = false
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fix)
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST))
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
