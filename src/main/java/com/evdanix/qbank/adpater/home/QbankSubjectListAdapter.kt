/*
 * Feeds a picker list that shows either subject names or city names, depending on which
 * constructor was used. The constructor sets `listType`, and `listType` decides which backing list
 * is counted and bound. The row at `selectedIndex` is highlighted. A tap moves that index, reports
 * the position to the listener, redraws every row and dismisses the popup if one was supplied.
 */
package com.evdanix.qbank.adpater.home

import adapters.QbankAdapters
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer

class QbankSubjectListAdapter : RecyclerView.Adapter<QbankSubjectListAdapter.SubjectListHolder> {
    /**
     * A value of -1 matches no position, so no row is highlighted. The city constructor leaves it
     * at -1 until a tap or a call to `setSelectedIndex`.
     */
    private var selectedIndex = -1
    private val listener: QbankAdapters.SubjectClickListener
    private lateinit var examInfosData: java.util.ArrayList<HomeExamInfosEntity>
    private lateinit var subjectData: java.util.ArrayList<HomeSubjectEntity>
    lateinit var mContext: Context
    /**
     * Each constructor initializes only the data list matching this type. The other lateinit list
     * stays unset and is never read.
     */
    private var listType: Int              //1科目  2城市
    var popup: PopupWindow? = null
    /**
     * Subject mode: the starting highlighted index and the popup to dismiss after a pick are given
     * here.
     */
    constructor(
        listener: QbankAdapters.SubjectClickListener,
        data: java.util.ArrayList<HomeSubjectEntity>,
        index: Int,
        popup: PopupWindow
    ) {
        this.popup = popup
        subjectData = data
        this.listener = listener
        listType = 1
        selectedIndex = index
    }

    /**
     * City mode: no popup is stored, so the `popup?.dismiss()` call after a tap does nothing.
     */
    constructor(listener: QbankAdapters.SubjectClickListener, data: java.util.ArrayList<HomeExamInfosEntity>) {
        this.listener = listener
        examInfosData = data
        listType = 2
    }

    /**
     * Only stores the index. The caller must notify the adapter for the highlight to move.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    override fun onBindViewHolder(holder: SubjectListHolder, position: Int) {
        // Subject names longer than 10 characters are cut to their first 10 characters plus "...".
        // A 12-character name therefore shows 10 characters and the ellipsis. City names are shown
        // in full.
        val title: String = if (listType == 1) {
            if (subjectData[position].subName.length > 10) {
                subjectData[position].subName.substring(0, 10) + "..."
            } else subjectData[position].subName
        } else {
            examInfosData[position].cityName
        }
        holder.titleView.text = title
        if (selectedIndex == position) {
            holder.titleView.setBackgroundColor(mContext!!.resources.getColor(R.color.qbank_c_f2f3f5))
            holder.titleView.setTextColor(mContext!!.resources.getColor(R.color.qbank_c_303133))
        } else {
            holder.titleView.setBackgroundColor(mContext!!.resources.getColor(R.color.qbank_c_ffffff))
            holder.titleView.setTextColor(mContext!!.resources.getColor(R.color.qbank_c_6c6f76))
        }
        // Subject rows always show the divider. In city mode only the last row hides it, for
        // example position 4 of 5 cities.
        if (listType == 1) {
            holder.bottomLine.visibility = View.VISIBLE
        } else {
            if (position == examInfosData.size - 1) {
                holder.bottomLine.visibility = View.INVISIBLE
            } else {
                holder.bottomLine.visibility = View.VISIBLE
            }
        }
        RxView.clicks(holder.titleView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any) {
                    // The index is updated before `notifyDataSetChanged` so the redraw moves the
                    // highlight to the tapped row. Taps are throttled to one per second.
                    selectedIndex = position
                    listener.onClick(position)
                    notifyDataSetChanged()
                    popup?.dismiss()
                }
            })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectListHolder {
        // `mContext` is set here, before any bind uses it for colours.
        mContext = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.nqbank_home_pop_subject_item, parent, false)
        return SubjectListHolder(view)
    }

    override fun getItemCount(): Int {
        return if (listType == 1) subjectData.size else examInfosData.size
    }

    class SubjectListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView =
            itemView.findViewById(R.id.qbank_home_pop_subject_item_tv)
        val bottomLine: View =
            itemView.findViewById(R.id.qbank_home_pop_subject_item_bottom_line)
    }
}
