/*
 * Binds a learning-report list in which every row has the same kind, chosen by one adapter-wide
 * viewType rather than per item: 0 holds VideoRecordingBean, 1 ClassLearnHWorkBean, 2 UploadBean
 * and 3 ClassLearnTkuBean. setDataList stores the caller's list together with that type, addItems
 * appends to the same list, and onBindViewHolder casts each element to the class matching the
 * holder built for the type. Status and score texts come from getScoreText and formatAccuracy. A
 * row tap reports the bound position to the RecordClickListener, which must be set before any tap.
 */
package com.evdanix.cyleria.ui_new.report.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.ClassLearnHWorkBean
import com.evdanix.cyleria.entity.ClassLearnTkuBean
import com.evdanix.cyleria.entity.VideoRecordingBean
import com.evdanix.qbank_transfer.QbankCodes
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean
import app.util4.DateUtils

class LearnReportRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Applies to all rows at once; onCreateViewHolder reads this rather than its own viewType
     * parameter.
     */
    private var viewType = 0
    /**
     * Holds only the most recently inflated row view.
     */
    lateinit var view: View
    internal lateinit var listener: RecordClickListener//监听
    var dataList: MutableList<Any> = ArrayList()
        private set

    /**
     * 父布局被点击监听器接口
     */
    interface RecordClickListener {
        fun onRecordClick(position: Int)//响应方法
    }

    fun setListener(listener: RecordClickListener) {
        this.listener = listener
    }

    fun setDataList(
            list: MutableList<Any>, viewType: Int
    ) {
        // The given list itself is kept, so later changes by the caller or by addItems act on it.
        this.dataList = list
        this.viewType = viewType
        notifyDataSetChanged()
    }

    fun addItems(
            list: List<Any>, viewType: Int
    ) {
        // Each appended item is announced at its own position, counting on from the old size; e.g.
        // 5 rows plus 3 items notify positions 5, 6 and 7.
        val currentSize = itemCount
        dataList.addAll(list)
        val size = list.size
        for (i in 0 until size) {
            notifyItemInserted(currentSize + i)
        }
    }

    /**
     * Ids follow position, so a row's id changes when rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Every holder is built for the adapter-wide type; any value other than 0 to 3 throws
        // NullPointerException.
        when (this.viewType) {
            0 -> {
                view = LayoutInflater.from(AppContextHolder.context)
                        .inflate(R.layout.ai_view_course_list , parent , false)
                return CourseViewHolder(view)
            }
            1 -> {
                view = LayoutInflater.from(AppContextHolder.context)
                        .inflate(R.layout.ai_view_work_list , parent , false)
                return WorkViewHolder(view)
            }
            2 -> {
                view = LayoutInflater.from(AppContextHolder.context)
                        .inflate(R.layout.ai_view_video_list , parent , false)
                return VideoViewHolder(view)
            }
            3 -> {
                view = LayoutInflater.from(AppContextHolder.context)
                        .inflate(R.layout.ai_view_qbank_list , parent , false)
                return QbankViewHolder(view)
            }
            else -> throw NullPointerException()
        }
    }

    override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder, position: Int
    ) {
        // Each branch casts the element to the entity class of the current type, so an element of
        // another class throws ClassCastException.
        if (viewHolder is CourseViewHolder) {
            val beam = dataList[position] as VideoRecordingBean
            viewHolder.titleView.text = beam.chapterName + " - " + beam.courseName
            viewHolder.stateView.text = "观看至" + DateUtils.formatClock(beam.progress)
        } else if (viewHolder is WorkViewHolder) {
            val beam = dataList[position] as ClassLearnHWorkBean
            viewHolder.titleView.text = beam.courseName
            // Status 100 shows the rounded accuracy, e.g. 72.5 gives 正确率73%; any other status
            // shows the continue prompt.
            if (beam.status == 100)
                viewHolder.stateView.text = "正确率" + formatAccuracy(beam.accuracy) + "%"
            else
                viewHolder.stateView.text = "继续做题"
        } else if (viewHolder is VideoViewHolder) {
            val bean = dataList[position] as UploadBean
            viewHolder.titleView.text = bean.title
            viewHolder.contentView.text = bean.chapterName + "-" + bean.lectureName
            // The helper's result for the progress text and video length is divided by 1000 before
            // it is passed to formatClock.
            val currentPositionMillis = VideoTransferHelper.getInstance()
                    .getVideposition(bean.progress.toString() , bean.videoLength) / 1000
            viewHolder.stateView.text = "观看至" + DateUtils.formatClock(currentPositionMillis)
        } else if (viewHolder is QbankViewHolder) {
            val bean = dataList[position] as ClassLearnTkuBean
            viewHolder.titleView.text = getPaperTypeName(bean.paperType)
            // Mock contests prefer mockName and fall back to paperName when it is null or empty;
            // other paper types always show paperName.
            if (bean.paperType == QbankCodes.codeValues.mockContest) {
                if (TextUtils.isEmpty(bean.mockName))
                    viewHolder.contentView.text = bean.paperName
                else
                    viewHolder.contentView.text = bean.mockName
            } else
                viewHolder.contentView.text = bean.paperName
            viewHolder.stateView.text = getScoreText(bean)
        }
        // The listener is lateinit, so a click before setListener throws; the position
        // captured at bind time is passed, not the current adapter position.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onRecordClick(position)
            }
        })
    }

    /**
     * Unlisted types give an empty title; the literal 10 gives the same text as aiHomework.
     */
    fun getPaperTypeName(type: Int): String {
        return when (type) {
            QbankCodes.codeValues.homework -> "家庭作业"
            QbankCodes.codeValues.chapterPractice -> "章节练习"
            QbankCodes.codeValues.realExamPaper -> "真题试卷"
            QbankCodes.codeValues.mockPaper -> "模拟试卷"
            QbankCodes.codeValues.specialPractice -> "专项练习"
            QbankCodes.codeValues.mockContest -> "模考大赛"
            QbankCodes.codeValues.testPointPractice -> "考点练习"
            QbankCodes.codeValues.quickPractice -> "刷一刷"
            QbankCodes.codeValues.aiHomework -> "AI家庭作业"
            10 -> "AI家庭作业"
            else -> ""
        }
    }

    /**
     * Any doStatus other than 100, and any unlisted type, gives 继续做题; finished practice types show
     * the rounded correct value, and finished real or mock papers show userScore as given.
     */
    fun getScoreText(bean: ClassLearnTkuBean): String {
        when (bean.paperType) {
            QbankCodes.codeValues.homework, QbankCodes.codeValues.chapterPractice, QbankCodes.codeValues.testPointPractice, QbankCodes.codeValues.specialPractice, QbankCodes.codeValues.quickPractice, QbankCodes.codeValues.aiHomework ->
                return if (bean.doStatus == 100) "正确率" + formatAccuracy(bean.correct) + "%" else "继续做题"
            QbankCodes.codeValues.realExamPaper, QbankCodes.codeValues.mockPaper ->
                return if (bean.doStatus == 100) "得分 " + bean.userScore + "分" else "继续做题"
            QbankCodes.codeValues.mockContest -> if (bean.doStatus == 100) {//做完了
                var score = bean.userScore
                // For scores starting with "0" the part from the decimal point on is dropped, e.g.
                // "0.5" becomes "0"; a score with no point is kept whole.
                if (score.startsWith("0")) {
                    score = score.substringBefore(".")
                    score = "得分" + score + "分"
                } else {
                    score = "得分" + bean.userScore + "分"
                }
                return score
            } else
                return "继续做题"
            else -> return "继续做题"
        }
    }

    /**
     * Rounds a percentage to a whole-number string with clamps at both ends: values above 0 and
     * below 1.5 give 1, so a nonzero accuracy never reads 0, and values from 98.5 to just below
     * 100 give 99, so only exactly 100 reads 100.
     */
    fun formatAccuracy(accuracy: Double): String {
        return if (accuracy == 0.0) {
            "0"
        } else if (accuracy > 0 && accuracy < 1.5) {
            "1"
        } else if (accuracy >= 98.5 && accuracy < 100) {
            "99"
        } else if (accuracy == 100.0) {
            "100"
        } else {
            // Other values round half up on their first decimal digit, e.g. 72.46 reads 72 and
            // 72.5 reads 73.
            var dou = accuracy.toString()
            // only the first decimal digit decides the rounding
            dou = dou.substring(dou.indexOf(".") + 1, dou.indexOf(".") + 2)
            if (dou.toInt() >= 5)
                ((accuracy.toInt() + 1).toString())
            else
                (accuracy.toInt()).toString()
        }
    }

    /**
     * Each holder looks up its views once at creation, so these ids must exist in the layout
     * inflated for its type.
     */
    class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.ai_view_course_tv_title)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_course_state)

    }

    class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.ai_view_work_tv_title)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_work_state)

    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.ai_view_video_tv_title)
        val contentView: TextView = itemView.findViewById(R.id.ai_view_video_tv_content)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_video_state)

    }

    class QbankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.ai_view_qbank_tv_title)
        val contentView: TextView = itemView.findViewById(R.id.ai_view_qbank_tv_content)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_qbank_state)

    }

}
