/*
 * Supplies daily word-plan choices for a wheel picker; the companion builds them in steps of ten
 * and each renders its number as bold centered text.
 */
package com.evdanix.english.words.bean

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.SimpleWheelAdapter

/**
 * 单词学习设置中的每日计划单词数
 */
class WordsPerDay private constructor(val num: Int) : SimpleWheelAdapter.WheelItem {
    /**
     * Rebuilt on every read; the text color is resolved against whichever activity is on top at
     * that moment.
     */
    override val item: CharSequence
        get() = SpanUtils.with(null)
            .append(num.toString())
            .setFontSize(17, true)
            .setFontFamily("dinpro_bold")
            .setForegroundColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.words_t1))
            .setBold()
            .create()

    override val gravity: Int
        get() = Gravity.CENTER

    companion object {
        /**
         * 获取学习单词计划选择器数据
         */
        fun getWordsPerDayItemList(size: Int = 30): List<WordsPerDay> {
            // With the default size of 30 the list holds 10, 20, ... 300; a size of zero or less
            // gives an empty list.
            return ArrayList<WordsPerDay>().apply {
                if (size > 0) {
                    repeat(size) {
                        add(WordsPerDay(10 * (it + 1)))
                    }
                }
            }
        }
    }


}
