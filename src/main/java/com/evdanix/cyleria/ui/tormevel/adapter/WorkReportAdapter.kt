/*
 * Fills a RecyclerView of report rows from one of two nullable lists: the point entries when that
 * list is non-empty, otherwise the AI entries. getItemCount and onBindViewHolder make the same
 * choice, so a bound position always indexes the list that was counted. onCreateViewHolder
 * inflates a row and caches the parent's Context, which onBindViewHolder later passes to
 * bindDifficulty to colour a three-segment bar. bindDifficulty first resets every level image,
 * segment and count view, then turns on only those for the given level, because a recycled row
 * keeps whatever an earlier bind left on it.
 */
package com.evdanix.cyleria.ui.tormevel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cyleria.R
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity

class WorkReportAdapter(
    private val pointInfos: List<ReportPopEntity.PointInfos>?,
    private val aiInfos: List<AiInfoEntity>?,
) : RecyclerView.Adapter<WorkReportAdapter.WorkReportVH>() {

    /**
     * Set by onCreateViewHolder, so it is null until the first row is created; while it is null,
     * the let blocks in onBindViewHolder skip the difficulty binding.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkReportVH {
        // This is overwritten on every inflation, and every later bind reads this cached context
        // rather than the holder's own view.
        context = parent.context
        return WorkReportVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cyleria_item_work_report, parent, false)
        )
    }

    override fun onBindViewHolder(holder: WorkReportVH, position: Int) {
        // The mode follows the list getItemCount counted: pointInfos rows whenever it has any,
        // otherwise aiInfos names with difficulty 0.
        if (!pointInfos.isNullOrEmpty()) {
            holder.title?.text = pointInfos?.get(position)?.pointName

            holder.topicNumTv2?.text =
                pointInfos?.get(position)?.hasNumberMap?.totleCount.toString()
            holder.topicNumTv4?.text =
                pointInfos?.get(position)?.hasNumberMap?.rightCount.toString()
            // Progress is the share of right answers as a percent, truncated toward zero. For
            // example, rightCount 7 of totleCount 9 gives 0.777… * 100 = 77.77, which is shown as
            // 77.
            val correctNum =
                pointInfos?.get(position)?.hasNumberMap?.rightCount?.toDouble()!!
            val totalNum = pointInfos?.get(position)?.hasNumberMap?.totleCount?.toDouble()!!
            holder.progress?.progress = ((correctNum / totalNum) * 100).toInt()

            context?.let {
                // The stored difficulty is shifted up by one so that its values land on
                // bindDifficulty's levels 1–3, leaving level 0 for AI rows. For example, a stored
                // 1 becomes level 2, which fills view1 and view2 and sets the label "中".
                bindDifficulty(
                    it,
                    pointInfos?.get(position)?.difficulty?.plus(1)!!,
                    pointInfos?.get(position)?.nextDifficulty,
                    holder
                )
            }
        } else {
            holder.title?.text = aiInfos?.get(position)?.pointName

            context?.let {
                // AI rows always get level 0 with target 0. No segment is highlighted, the level-0
                // image and topicNumTv are shown, and targetDiffTv gets the fixed prompt instead
                // of the target text.
                bindDifficulty(
                    it,
                    0,
                    0,
                    holder
                )
            }

        }

    }

    /**
     * Renders one difficulty level on a holder, and each of levels 0–3 has its own case. Any other
     * value leaves every indicator in its reset state, with targetDiffTv holding the target text
     * and difficultyTv keeping its previous text.
     */
    fun bindDifficulty(
        context: Context,
        difficulty: Int,
        nextDifficulty: Int?,
        holder: WorkReportVH
    ) {
        // Reset step: hide all four level images, return the three segments to the base colour,
        // and hide both topic-count views. The cases below then re-enable only what their level
        // needs.
        holder.curDifficultIv0?.visibility = View.GONE
        holder.curDifficultIv1?.visibility = View.GONE
        holder.curDifficultIv2?.visibility = View.GONE
        holder.curDifficultIv3?.visibility = View.GONE
        holder.view1?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.cl_f1F0EE
            )
        )
        holder.view2?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.cl_f1F0EE
            )
        )
        holder.view3?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.cl_f1F0EE
            )
        )
        holder.topicNumTv?.visibility = View.GONE
        holder.topicNumCl?.visibility = View.GONE

        // Target values 0 and 1 each map to their own label. The value 2, any other number and
        // null all map to "难".
        val nextDifficultyStr = if (nextDifficulty == 0) {
            "易"
        } else if (nextDifficulty == 1) {
            "中"
        } else if (nextDifficulty?.toInt() == 2) {
            "难"
        } else {
            "难"
        }
        // Level 0 replaces this text in the when below, so the target is displayed only for levels
        // 1–3 and for unmatched values.
        holder.targetDiffTv?.text = "目标难度：$nextDifficultyStr，当前难度："
        when (difficulty) {
            0 -> {
                holder.topicNumTv?.visibility = View.VISIBLE
                holder.curDifficultIv0?.visibility = View.VISIBLE
                holder.targetDiffTv?.text = "提交试卷后，即可查看"
                holder.difficultyTv?.text = ""
                holder.topicNumTv?.visibility = View.VISIBLE
            }
            // Segments fill cumulatively: level n colours view1 through view n with the highlight
            // colour. Each of levels 1–3 shows topicNumCl, while only level 0 shows topicNumTv.
            1 -> {
                holder.curDifficultIv1?.visibility = View.VISIBLE
                holder.view1?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cl_E2BC66
                    )
                )
                holder.topicNumCl?.visibility = View.VISIBLE
                holder.difficultyTv?.text = "易"
            }
            2 -> {
                holder.curDifficultIv2?.visibility = View.VISIBLE
                holder.view2?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cl_E2BC66
                    )
                )
                holder.view1?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cl_E2BC66
                    )
                )
                holder.topicNumCl?.visibility = View.VISIBLE
                holder.difficultyTv?.text = "中"
            }
            3 -> {
                holder.curDifficultIv3?.visibility = View.VISIBLE
                holder.view3?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cl_E2BC66
                    )
                )
                holder.view2?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cl_E2BC66
                    )
                )
                holder.view1?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cl_E2BC66
                    )
                )
                holder.topicNumCl?.visibility = View.VISIBLE
                holder.difficultyTv?.text = "难"
            }
        }
    }

    /**
     * Uses the same list choice as onBindViewHolder: the size of pointInfos if it is non-empty,
     * else the size of aiInfos, else 0. This keeps bind positions within the chosen list.
     */
    override fun getItemCount(): Int {
        return if (pointInfos.isNullOrEmpty()) {
            if (aiInfos.isNullOrEmpty()) {
                0
            } else {
                aiInfos.size
            }
        } else {
            pointInfos.size
        }
    }

    /**
     * Looks up every child once per inflated row. Each field is nullable, so a layout without a
     * given id leaves that field null, and the adapter's safe calls then skip it.
     */
    class WorkReportVH(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView? = view.findViewById(R.id.work_report_item_title)
        val difficultyTv: AppCompatTextView? = view.findViewById(R.id.work_report_item_difficulty_tv)
        val progress: ProgressBar? = view.findViewById(R.id.work_report_item_progress)

        val curDifficultIv1: AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv1)
        val curDifficultIv0: AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv0)
        val curDifficultIv2: AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv2)
        val curDifficultIv3: AppCompatImageView? = view.findViewById(R.id.work_report_cur_difficult_iv3)

        val view1: View? = view.findViewById(R.id.work_report_item_view1)
        val view2: View? = view.findViewById(R.id.work_report_item_view2)
        val view3: View? = view.findViewById(R.id.work_report_item_view3)
        val topicNumTv2: AppCompatTextView? = view.findViewById(R.id.work_report_item_topic_num_tv2)
        val topicNumTv4: AppCompatTextView? = view.findViewById(R.id.work_report_item_topic_num_tv4)
        val targetDiffTv: AppCompatTextView? = view.findViewById(R.id.work_report_target_diff_tv)
        val topicNumTv: AppCompatTextView? = view.findViewById(R.id.work_report_topic_num_tv)
        val topicNumCl: ConstraintLayout? = view.findViewById(R.id.work_report_topic_num_cl)

    }
}
