/*
 * Wraps each standard StudyMode2 as a wheel row that shows the mode title in styled text, centred.
 */
package com.evdanix.english.words.bean

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.SimpleWheelAdapter
import app.study.mode.StudyMode2
import app.study.mode.StudyModeKt

class StudyModeWheelItem private constructor(val mode: StudyMode2) :
    SimpleWheelAdapter.WheelItem {

    companion object {
        /**
         * Because the constructor is private, this list is the only way to get items: one per
         * entry of stdModes, in the same order.
         */
        fun getStudyModeWheelItemList() =
            StudyMode2.DEFAULT.stdModes.map { StudyModeWheelItem(it) }
    }

    /**
     * The text is rebuilt on every read, taking its colour from the current top activity, with a
     * size of 17 sp.
     */
    override val item: CharSequence get() = SpanUtils.with(null).append(StudyModeKt.getModeTitle(mode, 0))
        .setForegroundColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.words_t1)).setFontSize(17, true).create()

    override val gravity get() = Gravity.CENTER
}
