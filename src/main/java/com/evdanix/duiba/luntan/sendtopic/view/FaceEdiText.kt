package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text box of the forum's topic and reply screens. Faces (emoji) are kept in the text as their
 * names (lt_emoji_NNN, as the face pages insert them) and drawn as their pictures.
 */
class FaceEdiText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    companion object {
        private val FACE_NAME = Regex("lt_emoji_\\d{3}")

        /** [text] with each face name drawn as its picture (names without a picture stay text) */
        @JvmStatic
        fun getFaceSpannable(context: Context, text: String?): SpannableString {
            val spannable = SpannableString(text ?: "")
            for (match in FACE_NAME.findAll(spannable)) {
                val resId = context.resources.getIdentifier(match.value, "drawable", context.packageName)
                if (resId != 0) {
                    spannable.setSpan(ImageSpan(context, resId), match.range.first, match.range.last + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannable
        }
    }
}
