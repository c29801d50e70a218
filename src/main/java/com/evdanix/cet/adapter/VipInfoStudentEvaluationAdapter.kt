/*
 * Shows student evaluations built from three parallel string arrays. A huge item count makes the
 * list seem endless. Each bind draws a random unshown entry from the pool and moves it to
 * shownEvaluations, and the pool refills when it is empty. Rows have no fixed entry, so rebinding
 * a position shows another evaluation.
 */
package com.evdanix.cet.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cet.R
import com.evdanix.cet.entity.VipInfoStudentEvaluation
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.evdanix.tool_core.helper.AppContextHolder
import java.util.Random

/**
 * 功能 VIP权益：学员评价列表适配器
 */
class VipInfoStudentEvaluationAdapter :
    RecyclerView.Adapter<VipInfoStudentEvaluationAdapter.ViewHolder>() {

    private val evaluations: MutableList<VipInfoStudentEvaluation> = mutableListOf()

    /**
     * This runs after evaluations is initialized, since properties and init blocks run in
     * declaration order.
     */
    init {
        val names =
            AppContextHolder.getApplication().resources.getStringArray(R.array.vip_student_comments_user_name)
        val userPicUrls =
            AppContextHolder.getApplication().resources.getStringArray(R.array.vip_student_comments_user_pic_url)
        val userComments =
            AppContextHolder.getApplication().resources.getStringArray(R.array.vip_student_comments_user_comments)
        // The entries are built only when all three arrays have equal length. Otherwise the pool
        // stays empty.
        if (names.size == userPicUrls.size && names.size == userComments.size) {
            for (i in names.indices) {
                val vipInfoStudentEvaluation = VipInfoStudentEvaluation()
                vipInfoStudentEvaluation.vipStudentCommentsUserName = names[i]
                vipInfoStudentEvaluation.vipStudentCommentsUserPicUrl = userPicUrls[i]
                vipInfoStudentEvaluation.vipStudentCommentsUserComment = userComments[i]
                evaluations.add(vipInfoStudentEvaluation)
            }
        }
    }

    private val shownEvaluations: MutableList<VipInfoStudentEvaluation> = mutableListOf()

    fun pickRandomEvaluation(position: Int): VipInfoStudentEvaluation? {
        if (evaluations.isEmpty()) {
            // The refill returns every shown entry except the newest, so the one just displayed
            // cannot repeat at once. After A to E are shown, the pool becomes A to D and E stays
            // shown.
            evaluations.addAll(shownEvaluations.subList(0, shownEvaluations.size - 1))
            shownEvaluations.removeAll(evaluations)
        }
        // The index is uniform in [0, size), using a new Random on each call.
        val index = Random().nextInt(evaluations.size)
        val result = evaluations[index]
        Log.e("EvaluationAdapter", "$index ${evaluations.size}")
        evaluations.remove(result)
        shownEvaluations.add(result)
        return result
    }


    /**
     * pickRandomEvaluation ignores its argument, so the content depends only on the order of
     * binds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val evaluation = pickRandomEvaluation(holder.adapterPosition)
        holder.nameView.text = evaluation?.vipStudentCommentsUserName
        holder.contentView.text = evaluation?.vipStudentCommentsUserComment
        holder.headerView.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(evaluation?.vipStudentCommentsUserPicUrl))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = AppContextHolder.getApplication()
        val view = LayoutInflater.from(context).inflate(R.layout.cet_item_student_evaluation, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        //无限滚动
        return 1000000
    }

    /**
     * Each row's three views are looked up once when the row is inflated.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.cet_student_evaluation_name_tv)
        val contentView: TextView =
            itemView.findViewById(R.id.cet_student_evaluation_content_tv)
        val headerView: SimpleDraweeView =
            itemView.findViewById(R.id.cet_student_evaluation_header_sdv)
    }
}
