/*
 * Draws seven consecutive days from startDate and tracks which one is selected. Each row shows the
 * weekday with 周 removed and the day of month, and the first row gets a fixed label instead of its
 * date. The selected row gets a dot and a background. A tap stores the index, redraws every row
 * and passes the index to the listener from setDaySelectListener.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.english.words.R
import java.util.Date

class PlanWeekAdapter(private val context: Context, private val startDate: Date = Date()) :
    RecyclerView.Adapter<PlanWeekAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first day is selected until a row is tapped.
     */
    private var selectedPosition: Int = 0
    private var daySelectListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = 7

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val index = holder.adapterPosition
        // Offsets are whole days in Int milliseconds; the largest, for index 6, is 518,400,000 and
        // fits in Int.
        val currentDate = Date(startDate.time + 24 * 60 * 60 * 1000 * index)
        if (selectedPosition == index) {
            holder.selectDotView.visibility = View.VISIBLE
            holder.dayInMonthView.setBackgroundResource(R.drawable.words_bg_cmain_rmax)
        } else {
            holder.selectDotView.visibility = View.INVISIBLE
            holder.dayInMonthView.setBackgroundResource(0)
        }
        holder.dayInWeekView.text =
            TimeUtils.getChineseWeek(currentDate).replace("周", "")
        // day of month without a leading zero
        val dayStr = TimeUtils.date2String(currentDate, "dd").let { text ->
            if (text.startsWith("0")) text.replace("0", "") else text
        }
        holder.dayInMonthView.text = if (index == 0) "今" else dayStr
        holder.itemView.setOnClickListener {
            selectedPosition = index
            // A full refresh is needed because the previously selected row must also lose its dot
            // and background.
            notifyDataSetChanged()
            daySelectListener?.invoke(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.words_item_plan_week, parent, false))


    inner class ViewHolder(private val mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        val dayInWeekView = mItemView.findViewById<TextView>(R.id.tv_day_in_week)
        val dayInMonthView = mItemView.findViewById<TextView>(R.id.tv_day_in_month)
        val selectDotView = mItemView.findViewById<View>(R.id.v_select_dot)
    }

    fun setDaySelectListener(listener: ((Int) -> Unit)?) {
        daySelectListener = listener
    }
}
