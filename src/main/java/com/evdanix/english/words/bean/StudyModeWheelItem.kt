package com.evdanix.english.words.bean

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.SimpleWheelAdapter
import app.study.mode.StudyMode2
import studymode.getName

class StudyModeWheelItem private constructor(val mode: StudyMode2) :
    SimpleWheelAdapter.WheelItem {

    companion object {
        /**
         * One item per StudyMode2 value in enum order. This is the only way to create items,
         * because the constructor is private.
         */
        fun getStudyModeWheelItemList() =
            StudyMode2.values().map { StudyModeWheelItem(it) }
    }

    /**
     * Colour is taken from the current top activity, so this needs an activity to be on screen.
     * Text is 17dp.
     */
    override fun getItem(): CharSequence = SpanUtils.with(null).append(mode.getName())
        .setForegroundColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.words_t1)).setFontSize(17, true).create()

    override fun getGravity() = Gravity.CENTER
}
