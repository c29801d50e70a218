/*
 * Lists cities for a dropdown-style filter, one text row each, reusing the year filter's row
 * layout. `setData` swaps the whole list and refreshes.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.CityList

/**
 * The cities of the real-paper list's city filter; id -1 reads "全部".
 */
class QbankChoiceCityAdapter(private val context: Context) : BaseAdapter() {
    private var cities: List<CityList.City> = ArrayList()

    fun setData(cities: List<CityList.City>) {
        // The given list is held as is, so later changes to it by the caller show on the next
        // refresh.
        this.cities = cities
        notifyDataSetChanged()
    }

    override fun getCount(): Int = cities.size

    override fun getItem(position: Int): Any = cities[position]

    /**
     * Ids are positions, so they shift whenever the list is replaced.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A passed-in row is reused and only its text is reset.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.qbank_item_choice_year, parent, false)
        val city = cities[position]
        view.findViewById<TextView>(R.id.qbank_tv_choice_year_item).text = if (city.id == -1) "全部" else city.name
        return view
    }
}
