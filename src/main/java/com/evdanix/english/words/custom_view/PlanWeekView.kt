/*
 * Custom frame layout that inflates a week-plan layout holding a seven-column grid of days and a
 * pager of word counts per day. Both views are looked up once in init. They stay empty until
 * setPlan runs. setPlan stores the days and words, attaches a new week adapter, and builds the
 * pager adapter from the same numbers. Selecting a day in the grid pages the pager to that day.
 */
package com.evdanix.english.words.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.PlanWeekAdapter
import com.evdanix.english.words.adapter.PlanWeekWordsNumPagerAdapter

class PlanWeekView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var viewPager2: ViewPager2? = null
    var recyclerView: RecyclerView? = null

    init {
        val layout =
            LayoutInflater.from(context).inflate(R.layout.words_view_plan_week, this, false)
        addView(layout)

        viewPager2 = findViewById(R.id.vp_day_words_num)
        // Swiping is off, so the pager moves only through setCurrentItem, which the grid's day
        // selection calls.
        viewPager2?.isUserInputEnabled = false
        recyclerView = findViewById(R.id.rv_week_view)
        // Seven columns lay the grid out in rows of seven cells.
        recyclerView?.layoutManager = GridLayoutManager(context, 7)
    }

    /**
     * These hold the last values passed to setPlan and start at 4 days and 90 words.
     */
    var studyDays = 4
    var studyWords = 90

    /**
     * Each call builds new adapters for both views instead of updating the old ones.
     */
    fun setPlan(days: Int, words: Int) {
        studyDays = days
        studyWords = words

        val weekAdapter = PlanWeekAdapter(context)
        // Selecting a day in the week grid pages to that day's word count
        weekAdapter.setDaySelectListener {
            viewPager2?.setCurrentItem(it, true)
        }
        recyclerView?.adapter = weekAdapter

        viewPager2?.adapter = PlanWeekWordsNumPagerAdapter(context, days, words)
    }

}
