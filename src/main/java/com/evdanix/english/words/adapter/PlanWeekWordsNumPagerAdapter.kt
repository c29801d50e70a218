/*
 * Shows seven weekday pages with new-word, review and estimated-minute counts for a plan of
 * daysPerWeek study days. The init block maps that count onto fixed weekday indices. Binding
 * checks each row index against that list and fills days without study with zeros.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.english.words.R
import kotlin.math.ceil
import kotlin.math.round

class PlanWeekWordsNumPagerAdapter(
    private val context: Context,
    private val daysPerWeek: Int,
    private val learnNum: Int
) : RecyclerView.Adapter<PlanWeekWordsNumPagerAdapter.ViewHolder>() {

    // days of the week that have study tasks
    private val visibleDays = mutableListOf<Int>()

    init {
        visibleDays.clear()
        // Any daysPerWeek outside 4 to 7 leaves the list empty, so all seven pages show zeros.
        when (daysPerWeek) {
            4 -> visibleDays.addAll(arrayOf(0, 2, 4, 6))
            5 -> visibleDays.addAll(arrayOf(0, 1, 2, 4, 5))
            6 -> visibleDays.addAll(arrayOf(0, 1, 2, 4, 5, 6))
            7 -> visibleDays.addAll(arrayOf(0, 1, 2, 3, 4, 5, 6))
        }
    }

    override fun getItemCount(): Int = 7

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val index = holder.adapterPosition
        if (visibleDays.contains(index)) {
            // Day 0 has no reviews; other study days review a third of learnNum, e.g. 20 gives
            // round(6.67) = 7.
            val reviewNum = if (index == 0) 0 else round(learnNum / 3f).toInt()
            holder.reviewNumView.text = reviewNum.toString()
            holder.learnNumView.text = learnNum.toString()
            // Each word counts as 36 seconds, rounded up to whole minutes: 20 new plus 7 review
            // gives ceil(16.2) = 17, and day 0 gives ceil(12.0) = 12.
            holder.learnTimeNumView.text = "${ceil((learnNum + reviewNum) * 36f / 60f).toInt()}"
        } else {
            holder.learnNumView.text = "0"
            holder.reviewNumView.text = "0"
            holder.learnTimeNumView.text = "0"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.words_item_plan_num, parent, false)
        )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val learnNumView: TextView = itemView.findViewById(R.id.tv_today_learn_num)
        val reviewNumView: TextView = itemView.findViewById(R.id.tv_today_review_num)
        val learnTimeNumView: TextView = itemView.findViewById(R.id.tv_today_learn_time_num)
    }
}
