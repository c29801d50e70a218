/*
 * Shows the year filter's options, one text row per `Year`. `setData` swaps the list and
 * refreshes, and rows are reused from `convertView`.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ListYearVo

/**
 * The years of the year filter; -1 reads "全部".
 */
class QbankChoiceYearAdapter(private val context: Context) : BaseAdapter() {
    private var years: List<ListYearVo.Year> = ArrayList()

    fun setData(years: List<ListYearVo.Year>) {
        this.years = years
        notifyDataSetChanged()
    }

    override fun getCount(): Int = years.size

    override fun getItem(position: Int): Any = years[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.qbank_item_choice_year, parent, false)
        // The year value is read from field `a` of `ListYearVo.Year`.
        val year = years[position].a
        // Any value other than -1 shows as its plain number.
        view.findViewById<TextView>(R.id.qbank_tv_choice_year_item).text = if (year == -1) "全部" else year.toString()
        return view
    }
}
