/*
 * Binds each row of a two-level list of NumInfo values into an item with a colored swatch beside
 * its text. The inner list at each position supplies up to two entries. onCreateViewHolder
 * inflates the item layout, and the ViewHolder caches its four views. onBindViewHolder then fills
 * the left pair from entry 0, and fills the right pair from entry 1 only when the inner list has
 * more than one entry.
 */
package com.evdanix.cyleria.ui_new.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ai.model.NumInfo
import com.evdanix.cyleria.R

/**
 *
 * 报告数值信息adapter
 */
class ReportNumInfoAdapter(private val mContext: Context, private var mDataArrayList: List<List<NumInfo>>)
    : RecyclerView.Adapter<ReportNumInfoAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Entries past index 1 are never shown. The right views are set VISIBLE here as well as
        // hidden in the else branch because a recycled holder may still carry GONE from a
        // one-entry row.
        if (mDataArrayList[position].size > 1) {
            holder.rightText.visibility = View.VISIBLE
            holder.rightIcon.visibility = View.VISIBLE
            holder.leftIcon.setBackgroundColor(mDataArrayList[position][0].color)
            holder.leftText.text = mDataArrayList[position][0].content
            holder.rightIcon.setBackgroundColor(mDataArrayList[position][1].color)
            holder.rightText.text = mDataArrayList[position][1].content
        } else {
            holder.rightText.visibility = View.GONE
            holder.rightIcon.visibility = View.GONE
            holder.leftIcon.setBackgroundColor(mDataArrayList[position][0].color)
            holder.leftText.text = mDataArrayList[position][0].content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_report_num_info, parent, false)
        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return mDataArrayList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {

        private var rootView = view
        var leftIcon: View = view.findViewById(R.id.iv_num_left)
        var leftText: TextView = view.findViewById(R.id.tv_num_left)
        var rightIcon: View = view.findViewById(R.id.iv_num_right)
        var rightText: TextView = view.findViewById(R.id.tv_num_right)

    }

}
