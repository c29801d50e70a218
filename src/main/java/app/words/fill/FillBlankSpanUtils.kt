/*
 * Builds the question stem text for display. Fill-blank questions get the raw stem, while every
 * other type gets a span in which each underscore is drawn with a drawable.
 */
package app.words.fill

import com.blankj.utilcode.util.SpanUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.business.study.view_bean.QuestionState
import words.question.QuestionMode

object FillBlankSpanUtils {

    @JvmStatic
    fun buildStemText(bean: QuestionState?): CharSequence {
        // A null bean or source fails this check, so it gets a span built from an empty stem.
        return if (QuestionMode.FILL_BLANK == bean?.questionSource?.getType()) {
            bean!!.questionSource!!.questionStem
        } else {
            buildUnderscoreSpan(bean?.questionSource?.questionStem ?: "")
        }
    }

    // Replaces every underscore with the underscore drawable
    private fun buildUnderscoreSpan(src: String) : CharSequence {
        val builder = SpanUtils.with(null)
        (src).toCharArray().forEach {
            if (it == '_'){
                builder.appendImage(R.drawable.words_layer_study_std_underscore,0)
            }else{
                builder.append(it.toString())
            }
        }
        return builder.create()
    }

}
