/*
 * Lists the first level of the testing points and nests the lower levels inside each row. Tapping
 * the sign toggles a point's open state, records it as the target for loaded children and asks the
 * screen to load. When the screen answers with updateData, the children go to the recorded point,
 * which may sit at the second level. An open point with children shows them through a new
 * QbankPointTwoAdapter on every bind.
 */
package com.evdanix.qbank.adpater.points

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.qbank.ui.TestingPointsActions
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity

/**
 * Testing points as a tree (this adapter the first level, [QbankPointTwoAdapter] and
 * [QbankPointThreeAdapter] the levels below): a tap on a point with children opens or closes them
 * (the screen loads them and hands them back through [updateData]); "练习" starts, or continues,
 * its paper.
 */
class QbankPointOneAdapter(
    private var points: ArrayList<TestingPointsEntity>,
    private val actions: TestingPointsActions
) : RecyclerView.Adapter<QbankPointOneAdapter.PointsOneViewHolder>() {

    /** point (of any level) whose children were asked for last */
    private var expandedPoint: TestingPointsEntity? = null

    /**
     * All three levels inflate the same row layout and find the same views by id.
     */
    class PointsOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.qbank_item_point_name)
        val countText: TextView = itemView.findViewById(R.id.qbank_item_point_count)
        val expandText: TextView = itemView.findViewById(R.id.qbank_item_point_expand)
        val practiceText: TextView = itemView.findViewById(R.id.qbank_item_point_practice)
        val childList: RecyclerView = itemView.findViewById(R.id.qbank_item_point_children)
        // mastery stars, set by qbank3.PointStarHelper.updateStarViews
        val star1: ImageView = itemView.findViewById(R.id.qbank_item_point_star1)
        val star2: ImageView = itemView.findViewById(R.id.qbank_item_point_star2)
        val star3: ImageView = itemView.findViewById(R.id.qbank_item_point_star3)
        val star4: ImageView = itemView.findViewById(R.id.qbank_item_point_star4)
        val star5: ImageView = itemView.findViewById(R.id.qbank_item_point_star5)
    }

    /**
     * The recorded target is cleared so children loaded for a point of the old list are not
     * attached anywhere.
     */
    fun setData(list: ArrayList<TestingPointsEntity>) {
        points = list
        expandedPoint = null
    }

    /**
     * New points are appended to the current list and the whole list is redrawn.
     */
    fun addData(list: ArrayList<TestingPointsEntity>) {
        points.addAll(list)
        notifyDataSetChanged()
    }

    /** children of the point expanded last */
    fun updateData(children: ArrayList<TestingPointsEntity>, listener: TestingPointsActions?) {
        // Nothing happens when no point has been expanded since the last setData. Otherwise the
        // point gets the children and is marked open.
        expandedPoint?.let {
            it.childPoints = children
            it.setExpandState(true)
        }
    }

    override fun getItemCount(): Int = points.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsOneViewHolder =
        PointsOneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_point_one, parent, false))

    override fun onBindViewHolder(holder: PointsOneViewHolder, position: Int) {
        val point = points[position]
        holder.nameText.text = point.name
        holder.countText.text = "已做${point.doTitleCount}题"
        val children = point.childPoints
        // The sign is hidden only for an open point that came back with no children. A closed
        // point always shows "+", so its first tap asks for children.
        holder.expandText.visibility = if (children.isNullOrEmpty() && point.isExpandState) View.INVISIBLE else View.VISIBLE
        holder.expandText.text = if (point.isExpandState) "−" else "+"
        holder.childList.visibility = if (point.isExpandState && !children.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (point.isExpandState && !children.isNullOrEmpty()) {
            holder.childList.layoutManager = LinearLayoutManager(holder.itemView.context)
            // The callback lets a second-level row replace the recorded target, so children loaded
            // for it land on that point instead of on this one.
            holder.childList.adapter = QbankPointTwoAdapter(children, actions) { expandedPoint = it }
        }
        holder.expandText.setOnClickListener {
            val expand = !point.isExpandState
            point.setExpandState(expand)
            // The target is recorded before the screen is asked to load, so an answer can only
            // land on this point. Closing a point leaves the target as it was.
            if (expand) expandedPoint = point
            actions.onPointsExpand(point.id, holder.childList, expand)
            // adapterPosition is used rather than the bound position, which may be stale after the
            // list changed.
            notifyItemChanged(holder.adapterPosition)
        }
        // The label reads "继续" only when lastDoStatus is 0 and a last paper id is set. Both labels
        // call onPointsPractice with the point.
        holder.practiceText.text = if (point.lastDoStatus == 0 && !point.lastDoUserPaperId.isNullOrEmpty()) "继续" else "练习"
        holder.practiceText.setOnClickListener { actions.onPointsPractice(point) }
        holder.itemView.setOnClickListener { actions.onPointsOpen(point) }
    }
}
