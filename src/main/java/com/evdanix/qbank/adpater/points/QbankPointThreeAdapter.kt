/*
 * Binds the deepest testing points inside a second-level row. It reuses the shared row layout but
 * hides the sign and the nested list, so these rows never expand. Each row calls onPointsPractice
 * or onPointsOpen with its own point.
 */
package com.evdanix.qbank.adpater.points

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.qbank.ui.TestingPointsActions
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity

/**
 * Last level of the testing-points tree (inside a [QbankPointTwoAdapter] row): points without
 * children, each opened or practised on its own.
 */
class QbankPointThreeAdapter(
    private var points: ArrayList<TestingPointsEntity>,
    private val actions: TestingPointsActions
) : RecyclerView.Adapter<QbankPointThreeAdapter.PointsThreeViewHolder>() {

    /**
     * This holder has the same views as the other levels, since the layout is shared.
     */
    class PointsThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

    /**
     * Inflating the first-level layout keeps rows of every level alike.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsThreeViewHolder =
        PointsThreeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_point_one, parent, false))

    override fun onBindViewHolder(holder: PointsThreeViewHolder, position: Int) {
        val point = points[position]
        holder.nameText.text = point.name
        holder.countText.text = "已做${point.doTitleCount}题"
        // INVISIBLE keeps the sign's space, so the names line up with the rows above. GONE removes
        // the nested list entirely.
        holder.expandText.visibility = View.INVISIBLE
        holder.childList.visibility = View.GONE
        // Same label rule as the upper levels: "继续" needs lastDoStatus 0 and a non-empty last
        // paper id.
        holder.practiceText.text = if (point.lastDoStatus == 0 && !point.lastDoUserPaperId.isNullOrEmpty()) "继续" else "练习"
        holder.practiceText.setOnClickListener { actions.onPointsPractice(point) }
        // A tap anywhere else on the row opens the point.
        holder.itemView.setOnClickListener { actions.onPointsOpen(point) }
    }
}
