/*
 * Provides the top-layout variant of the popup. count inflates a separate copy of that layout and
 * adds the content scroll view's maximum constrained height to the indicator height, giving the
 * popup's largest possible height without measuring the live window.
 */
package com.evdanix.english.words.business.global.select_words

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.R

class SelectWordsPopTop(
    targetView: View,
    words: String
) : SelectWordsPop(targetView, words) {
    override fun getLayoutId() = R.layout.words_pop_select_words_top

    override fun count(): Int {
        val v = LayoutInflater.from(Utils.getApp())
            .inflate(R.layout.words_pop_select_words_top, null)
        val sv = v.findViewById<ScrollView>(R.id.content_sv)
        val indicator = v.findViewById<ImageView>(R.id.words_indicator)
        // For example, a max height of 400 px and an indicator of 20 px returns 420.
        return (sv.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxHeight + indicator.layoutParams.height
    }
}
