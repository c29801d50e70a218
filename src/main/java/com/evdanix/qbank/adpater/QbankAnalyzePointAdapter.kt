/*
 * Shows knowledge points as tappable text rows that stretch to fill spare space when laid out by a
 * FlexboxLayoutManager. setNewData supplies the list, and setItemClickListener must be called
 * before any row is tapped. At bind time, getPointName picks each row's label by walking down the
 * point's first children, and a tap passes the bound point back to the callback.
 */
package com.evdanix.qbank.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 知识点adapter
 */
class QbankAnalyzePointAdapter(private val context: Context) : RecyclerView.Adapter<QbankAnalyzePointAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Holds the caller's list by reference, so later changes to that list appear on the next bind;
     * only setNewData swaps it out.
     */
    var points: List<TitleEntity.PointsEntity> = mutableListOf()
        private set

    /**
     * Reading this before setItemClickListener has run throws
     * UninitializedPropertyAccessException, so a tap before registration crashes.
     */
    lateinit var onItemClickListener: (point: TitleEntity.PointsEntity) -> Unit

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.pointText.setOnClickListener {
            onItemClickListener(points[position])
        }
        holder.bind(points[position])
    }

    override fun getItemCount(): Int {
        return if (points.size > 0) {
            points.size
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.nqbank_item_analyze_exam_ponit, null)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var pointLayout: RelativeLayout = itemView.findViewById(R.id.rl_point)
        val pointText: TextView = itemView.findViewById(R.id.tv_point)

        fun bind(point: TitleEntity.PointsEntity) {
            pointText.text = getPointName(point)
            val params = pointLayout.layoutParams
            // The grow factor is set only under Flexbox layout params; rows under other layout
            // managers keep their params untouched.
            if (params is FlexboxLayoutManager.LayoutParams) {
                params.flexGrow = 1f
            }
        }
    }

    /**
     * Follows the first child at most two levels down and returns the name of the first node
     * without children. For example, A with child B, where B has no children, yields B's name. A
     * chain three levels deep yields an empty string, and a leaf whose name is null yields null.
     */
    fun getPointName(point: TitleEntity.PointsEntity): String? {
        return if (point.childrenPoints == null || point.childrenPoints.isEmpty()) {
            point.epName
        } else {
            if (point.childrenPoints[0].childrenPoints == null || point.childrenPoints[0].childrenPoints.isEmpty()) {
                point.childrenPoints[0].epName
            } else {
                if (point.childrenPoints[0].childrenPoints[0].childrenPoints == null || point.childrenPoints[0].childrenPoints[0].childrenPoints.isEmpty()) {
                    point.childrenPoints[0].childrenPoints[0].epName
                } else {
                    ""
                }
            }
        }
    }

    fun setItemClickListener(listener: (point: TitleEntity.PointsEntity) -> Unit){
        onItemClickListener  = listener
    }

    /**
     * Every row is redrawn, because no per-item change is reported.
     */
    fun setNewData(data: List<TitleEntity.PointsEntity>) {
        points = data
        notifyDataSetChanged()
    }

}
