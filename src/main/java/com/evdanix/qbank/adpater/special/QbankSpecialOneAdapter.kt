/*
 * Renders the first-level list of topics as an accordion in which at most one row, the one at
 * selectedPosition, is expanded to show a nested second-level RecyclerView. The nested list is
 * driven by the single shared twoAdapter, which initTwoAdapter builds from the second-level data
 * and the VIP settings held here. A row click first checks the network. Opening a different row
 * stores its position and passes that row's id to the listener. Clicking the open row collapses it
 * and rebinds the whole list. The connector lines are hidden or shown by position so that the last
 * row ends the list cleanly.
 */
package com.evdanix.qbank.adpater.special

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.special.SpecialListEntity

import java.util.ArrayList

import app.qbank.ui.OnTopicSelectedListener
import qbank3.NumberFormatter

class QbankSpecialOneAdapter(
    testingData: ArrayList<SpecialListEntity>,
    val listener: OnTopicSelectedListener?,
    private val modelVipState: Boolean,  //考点，是否vip状态
    private val fragmentManager: FragmentManager?
) : RecyclerView.Adapter<QbankSpecialOneAdapter.SpecialOneViewHolder>() {
    /**
     * The list passed into the constructor is kept as it is, not copied, so later changes to that
     * list appear here after a notify.
     */
    val data: ArrayList<SpecialListEntity> = testingData
    /**
     * Shared by whichever row is expanded; initTwoAdapter must run before a row is bound with
     * selectedPosition equal to its position, or reading this lateinit throws.
     */
    lateinit var twoAdapter: QbankSpecialTwoAdapter
    /**
     * The index of the expanded row; -1, the same value as RecyclerView.NO_POSITION, means every
     * row is collapsed.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SpecialOneViewHolder, position: Int) {
        holder.tvName.text = data[position]?.name
        // The proportion is formatted by NumberFormatter and then has a percent sign appended,
        // giving the row's share shown as a percentage.
        holder.tvExamPart.text = NumberFormatter.formatNumber(data[position].proportion) + "%"
        holder.tvHot.text = data[position].hotDegree.toString()

        Typeface.createFromAsset(context.assets, "fonts/Qbank-DINCond-Bold.otf") //加载外部字体

        holder.rvTwo.layoutManager = LinearLayoutManager(context)
        if (selectedPosition == position) {
            holder.ivAdd.setImageResource(R.drawable.nqbank_item_substact)
            holder.lineBottom.visibility = View.VISIBLE
            holder.lineCenter.visibility = View.VISIBLE
            holder.rvTwo.visibility = View.VISIBLE
            holder.lineOne2.visibility = View.VISIBLE
            // Asking the parent not to intercept lets the nested list receive its own scroll
            // gestures; returning false still lets the nested RecyclerView handle the event
            // itself.
            holder.rvTwo.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
            holder.rvTwo.setAdapter(twoAdapter)
        } else {
            holder.rvTwo.visibility = View.GONE
            holder.ivAdd.setImageResource(R.drawable.nqbank_item_add)
            holder.lineCenter.visibility = View.INVISIBLE
            holder.lineBottom.visibility = View.INVISIBLE
            holder.lineOne2.visibility = View.GONE
        }
        //最后一个特殊处理
        if (position == data.size - 1) {
            holder.lineOne.visibility = View.INVISIBLE
            holder.lineOne2.visibility = View.GONE
        } else {
            holder.lineOne.visibility = View.VISIBLE
        }
        // When the last row is the expanded one, it keeps its separator above the open sub-list.
        // For example, with 5 rows and selectedPosition 4, row 4 shows lineOne even though the
        // branch above hid it.
        if (selectedPosition == data.size - 1) {
            holder.lineOne.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // While offline the click only shows a toast, and selectedPosition stays as it
                // was.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    if (selectedPosition != position) {
                        // Here selectedPosition differs from position, so it becomes position;
                        // this branch leaves rebinding to whatever follows the listener call.
                        selectedPosition =
                            if (selectedPosition == position) RecyclerView.NO_POSITION else position
                        listener?.onTopicSelected(
                            data[position]!!.id,
                            position
                        )
                    } else {
                        //不打开的时候
                        selectedPosition =
                            if (selectedPosition == position) RecyclerView.NO_POSITION else position
                        // Clicking the already open row sets selectedPosition to NO_POSITION and
                        // rebinds all rows, so every row shows its collapsed state.
                        notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView always calls before it binds
     * that holder, so onBindViewHolder can read it.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialOneViewHolder {
        context = parent.context
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.nqbank_item_special_one, parent, false)
        return SpecialOneViewHolder(view)
    }

    class SpecialOneViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var ivAdd: ImageView = itemView.findViewById(R.id.qbank_item_special_item_one_add_iv)
        var tvName: TextView = itemView.findViewById(R.id.qbank_item_special_item_one_tv)
        var rvTwo: RecyclerView = itemView.findViewById(R.id.qbank_item_special_item_two_rv)
        var lineTop: View = itemView.findViewById(R.id.qbank_item_special_item_one_top_line)
        var lineCenter: View = itemView.findViewById(R.id.qbank_item_special_item_one_center_line)
        var lineBottom: View = itemView.findViewById(R.id.qbank_item_special_item_one_bottom_line)

        var lineOne: View = itemView.findViewById(R.id.qbank_item_special_one_line)
        var lineOne2: View = itemView.findViewById(R.id.qbank_item_special_one_line2)

        val tvExamPart: TextView = itemView.findViewById(R.id.tv_exam_part)
        val tvHot: TextView = itemView.findViewById(R.id.tv_special_hot)
        var rootView: View = itemView
    }

//二级adapter
    fun initTwoAdapter(twoData: ArrayList<SpecialListEntity>, standardNum: Int) {
        // Replaces the shared sub-adapter with a new one, so the next bind of the expanded row
        // attaches the new data. A row already showing the old adapter keeps it until it is
        // rebound.
        twoAdapter = QbankSpecialTwoAdapter(twoData, standardNum, modelVipState, fragmentManager)
        twoAdapter.notifyDataSetChanged()
    }
}
