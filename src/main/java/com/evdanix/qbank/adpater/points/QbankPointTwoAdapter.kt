/*
 * Binds second-level testing points inside a first-level row. Tapping the sign toggles a point,
 * reports it through onExpand so the first level records it as the target, and asks the screen to
 * load. Once the point is open and has children, they show through a QbankPointThreeAdapter, whose
 * rows cannot expand further.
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
 * Second level of the testing-points tree (inside a [QbankPointOneAdapter] row): opens or closes
 * a point's children ([QbankPointThreeAdapter]); [onExpand] tells the first level which point
 * asked for them, so the children loaded by the screen land there.
 */
class QbankPointTwoAdapter(
    private var points: ArrayList<TestingPointsEntity>,
    private val actions: TestingPointsActions,
    private val onExpand: (TestingPointsEntity) -> Unit
) : RecyclerView.Adapter<QbankPointTwoAdapter.PointsTwoViewHolder>() {

    /**
     * The same views as the first level; the nested list holds the third level.
     */
    class PointsTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

    override fun getItemCount(): Int = points.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsTwoViewHolder =
        PointsTwoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_point_one, parent, false))

    override fun onBindViewHolder(holder: PointsTwoViewHolder, position: Int) {
        val point = points[position]
        holder.nameText.text = point.name
        holder.countText.text = "已做${point.doTitleCount}题"
        val children = point.childPoints
        // The sign is hidden only when the point is open and has no children. A closed point keeps
        // "+", so a tap can ask for children.
        holder.expandText.visibility = if (children.isNullOrEmpty() && point.isExpandState) View.INVISIBLE else View.VISIBLE
        holder.expandText.text = if (point.isExpandState) "−" else "+"
        holder.childList.visibility = if (point.isExpandState && !children.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The nested list is filled only when the point is open and has children; otherwise it is
        // GONE and keeps its old adapter.
        if (point.isExpandState && !children.isNullOrEmpty()) {
            holder.childList.layoutManager = LinearLayoutManager(holder.itemView.context)
            // The third level gets no expand callback, so the loading path ends here.
            holder.childList.adapter = QbankPointThreeAdapter(children, actions)
        }
        holder.expandText.setOnClickListener {
            val expand = !point.isExpandState
            point.setExpandState(expand)
            // onExpand runs before the load is asked for, so the first adapter already points at
            // this point when updateData arrives.
            if (expand) onExpand(point)
            actions.onPointsExpand(point.id, holder.childList, expand)
            // Only this row is rebound; the changes to the first level's list come through the
            // screen's updateData.
            notifyItemChanged(holder.adapterPosition)
        }
        holder.practiceText.text = if (point.lastDoStatus == 0 && !point.lastDoUserPaperId.isNullOrEmpty()) "继续" else "练习"
        holder.practiceText.setOnClickListener { actions.onPointsPractice(point) }
        holder.itemView.setOnClickListener { actions.onPointsOpen(point) }
    }
}
