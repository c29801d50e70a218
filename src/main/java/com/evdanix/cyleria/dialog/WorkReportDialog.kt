/*
 * Shows a bottom-anchored dialog that summarizes a work report for one course: a title, a
 * correct-rate percentage with total and right counts, and a pager of items you can swipe through.
 * Callers use one of three show methods. Each stores the course name, the mode, and optionally a
 * report or an AI info list in fields, then shows the fragment. onActivityCreated reads those
 * fields once, when the view is built, to decide which views are visible, so the fields must be
 * set before showing. When the pager has more than one page, a swipe hint animates the guide
 * image, and a shared-preferences flag keeps it from playing again.
 */
package com.evdanix.cyleria.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.cyleria.R
import com.evdanix.cyleria.ui.tormevel.adapter.WorkReportAdapter
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import kotlin.math.roundToInt

class WorkReportDialog : BaseDialogHelper() {
    companion object {
        /**
         * Factory that lets the dialog close on back press or an outside touch, places it at the
         * bottom with width 1f, and applies the report dialog's window animation style.
         */
        fun create(): WorkReportDialog {
            return WorkReportDialog().apply {
                setCanceledBack(true)
                setCanceledOnTouchOutside(true)
                setGravity(Gravity.BOTTOM)
                setWidth(1f)
                setAnimations(R.style.al_work_report_progressDialogAnim)
            }
        }
    }

    private var courseName:String?=null
    /**
     * Readable from outside but set only through showWithReport. When it is present,
     * onActivityCreated takes the report branch whether or not aiInfos is also set.
     */
    var reportEntity:ReportPopEntity?=null
        private set
    private var aiInfos:List<AiInfoEntity>?=null
    /**
     * Only the value 1 sets up the pager. Null or any other value leaves the pager without an
     * adapter and hides the page counter in the branches that check it.
     */
    private var mode:Int?=null

    // Rounds the rate to a whole percent, keeping 0 and 100 only for exact values.
    private fun formatPercent(rate: Double): String {
        var result: String = ""
        // Example: -3 gives "0", 0.7 gives "1", 42.4 gives "42", 98.6 gives "99", and 100 or more
        // gives "100".
        if (rate <= 0) {
            result = "0"
        } else if (rate > 0 && rate < 1.5f) {
            result = "1"
        } else if (rate >= 1.5f && rate < 98.5f) {
            // In this range roundToInt cannot reach 0 or 100, because 1.5 rounds up to 2 and
            // anything below 98.5 rounds to at most 98.
            result = rate.roundToInt().toString()
        } else if (rate >= 98.5f && rate < 100f) {
            result = "99"
        } else if (rate >= 100f) {
            result = "100"
        }
        return result
    }


    /**
     * All three show methods pass through here after they set their fields.
     */
    private fun showInManager(fragmentManager: FragmentManager, tag: String) {
        this.show(fragmentManager, tag)
    }

    /**
     * Leaves reportEntity and aiInfos untouched, so on a fresh instance the dialog shows only the
     * empty-state text.
     */
    fun showWithCourse(
        courseName:String,
        mode: Int,
        fragmentManager: FragmentManager, tag: String){
        this.courseName = courseName
        this.mode = mode
        this.showInManager(fragmentManager, tag)
    }
    fun showWithReport(
        courseName:String,
        reportEntity:ReportPopEntity,
        mode: Int,
        fragmentManager: FragmentManager, tag: String) {
        this.courseName = courseName
        this.mode = mode
        this.reportEntity = reportEntity
        this.showInManager(fragmentManager, tag)
    }
    /**
     * aiInfos may be null. In that case the view falls back to the same empty state as
     * showWithCourse.
     */
    fun showWithAiInfos(
        courseName:String,
        aiInfos:List<AiInfoEntity>?,
        mode: Int,
        fragmentManager: FragmentManager, tag: String) {
        this.courseName = courseName
        this.mode = mode
        this.aiInfos = aiInfos
        this.showInManager(fragmentManager, tag)
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        // Inflated without attaching to the container. Returns null when no inflater is supplied.
        return inflater?.inflate(
            R.layout.ai_dialog_work_report,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The close icon dismisses the dialog through the helper's click binding.
        BindingClickHelper.bindClickThrottled1s(
            view?.findViewById<AppCompatImageView>(R.id.work_report_close),
            object : ClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
        val titleV:AppCompatTextView? = view?.findViewById(R.id.work_report_title)
        titleV?.text = courseName
        // Three layouts are possible: no data at all, AI infos without a report, or a report. The
        // report layout wins whenever reportEntity is set.
        if(reportEntity == null && aiInfos == null){
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)?.visibility = View.GONE
        }else if(reportEntity == null && aiInfos != null){
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility = View.GONE
            // With AI infos only, the summary block stays hidden and the empty-state text stays
            // visible. Mode 1 adds the pager and counter alongside them.
            if(mode == null){
                view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility = View.VISIBLE
                view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)?.visibility = View.GONE
            }else if(mode == 1){
                if (mode == 1) {
                    view?.findViewById<ViewPager2>(R.id.work_report_vp)?.apply {
                        this.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                            override fun onPageSelected(position: Int) {
                                view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)?.apply {
                                    // The counter shows position + 1 over the AI info count, so
                                    // the second of three pages reads "2/3".
                                    this.text = "${position + 1}/${aiInfos?.size}"
                                }
                            }
                        })
                        this.adapter = WorkReportAdapter(
                            reportEntity?.pointInfos, aiInfos
                        )
                    }

                    // Any exception from these null assertions, such as a missing guide image, is
                    // swallowed, so the dialog still opens, just without the hint.
                    try {
                        if (aiInfos?.size!! > 1) {
                            startGuideAnimation(view?.findViewById<AppCompatImageView>(R.id.work_report_guide)!!)
                        }
                    } catch (e: Exception) {
                    }

                }
            }else{
                view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility = View.VISIBLE
                view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)?.visibility = View.GONE
            }
        }else{
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility = View.VISIBLE
            // The correct rate goes through formatPercent, so a rate of 66.7 shows as "67".
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_right_num)?.text = reportEntity?.let { formatPercent(it.correct) }
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_total_topic)?.apply {
                // The fixed Chinese label wraps the question count and leads into the right count,
                // which a separate view displays.
                this.text = "共${reportEntity?.count}道试题，答对"
            }
            view?.findViewById<AppCompatTextView>(R.id.work_report_item_total_right)?.apply {
                this.text = "${reportEntity?.rightCount}"
            }
            if (mode == 1) {
                // The hint starts only with at least two point infos, and it starts before the
                // pager gets its adapter. Here the page counter divides by the point info count
                // instead of the AI info count.
                if (reportEntity?.pointInfos?.size!! > 1) {
                    startGuideAnimation(view?.findViewById<AppCompatImageView>(R.id.work_report_guide)!!)
                }
                view?.findViewById<ViewPager2>(R.id.work_report_vp)?.apply {
                    this.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                        override fun onPageSelected(position: Int) {
                            view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)?.apply {
                                this.text = "${position + 1}/${reportEntity?.pointInfos?.size}"
                            }
                        }
                    })
                    // The adapter gets both lists. aiInfos is null unless showWithAiInfos set it
                    // earlier on this instance.
                    this.adapter = WorkReportAdapter(
                        reportEntity?.pointInfos,aiInfos)
                }
            }else{
                view?.findViewById<AppCompatTextView>(R.id.work_report_page_num)?.visibility = View.GONE
            }
        }
    }

    /**
     * The preference file and key are read fresh on every call, so the flag applies to every
     * instance of this dialog.
     */
    private val prefName = "spname_openbook"
    private val guideShownKey = "isShowChapterReportGuide"
    /**
     * Kept as a field so onDestroy can release it.
     */
    private var guideAnimator: ObjectAnimator? = null

    // Plays the swipe hint once; the shown flag is stored when the animation starts.
    private fun startGuideAnimation(view: View) {
        val prefs =
            requireActivity().getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE)
        val isGuideRead = prefs.getBoolean(guideShownKey, false)
        if (!isGuideRead) {
            // The keyframes move the view 200 px left and back, then hold at 0 for the last third.
            // Each run lasts 2000 ms after a 500 ms delay, and repeatCount 1 plays it twice.
            guideAnimator = ObjectAnimator.ofFloat(
                view,
                "translationX",
                0f,
                -200f,
                0f,
                0f
            )
            guideAnimator?.duration = 2000
            guideAnimator?.repeatCount = 1
            guideAnimator?.startDelay = 500
            guideAnimator?.start()
            guideAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                    // The flag is written at this point, so dismissing the dialog mid-animation
                    // still marks the hint as seen for later dialogs.
                    prefs.edit().putBoolean(guideShownKey, true).apply()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The guide image is hidden again once both runs have finished.
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored animator so the destroyed dialog no longer references it.
        guideAnimator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
