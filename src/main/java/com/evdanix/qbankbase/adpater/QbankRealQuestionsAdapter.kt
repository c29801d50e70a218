package com.evdanix.qbankbase.adpater

import android.app.Activity
import android.app.FragmentManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.common.DiscussNavigator
import com.evdanix.qbankbase.common.PaperTypeConstants
import com.evdanix.qbankbase.launch.ReportLauncher

/**
 * The real (or inner predicted) exam papers of the real-paper list: a handed-in paper shows its
 * score and opens its report, any other one the answer page (a started one where the user left it).
 */
class QbankRealQuestionsAdapter(
    private val activity: Activity,
    private val paperType: Int,
    private val fragmentManager: FragmentManager
) : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_real_questions) {

    override fun convert(helper: BaseViewHolder, item: PaperList.PaperListItem) {
        helper.getView<View>(R.id.qbank_v_shade)?.visibility = View.GONE
        helper.setText(R.id.qbank_tv_test_paper_name, item.paperName)
        val finished = item.pagerState == "100"
        helper.setText(R.id.qbank_tv_begin_btn, if (finished) "查看报告" else if (item.pagerState == "2") "继续练习" else "开始练习")
        if (finished) {
            helper.getView<View>(R.id.rl_center_cntent).visibility = View.VISIBLE
            helper.setText(R.id.qbank_tv_grade, DiscussNavigator.formatScore(item.paramC))
            helper.setText(R.id.qbank_tv_1, "分")
            helper.getView<View>(R.id.tv_tight).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.rl_center_cntent).visibility = View.INVISIBLE
        }
        helper.getView<View>(R.id.qbank_tv_begin_btn).setOnClickListener { open(item) }
    }

    /** the paper source of the answer page and report: 11 the inner predicted papers, 4 the real ones */
    fun paperSource(): Int =
        if (paperType == PaperTypeConstants.PaperType.getInnerPaperType()) 11 else 4

    private fun open(item: PaperList.PaperListItem) {
        val launcher = ReportLauncher(activity, paperSource()).setPaperType(paperType).setPaperName(item.paperName)
        when (item.pagerState) {
            "100" -> launcher.setUserPaperId(item.paperDoId).setPaperState(100)
            "2" -> launcher.setUserPaperId(item.paperDoId).setPaperState(2)
            else -> launcher.setPaperNumber(item.paperNumber).setPaperState(-1)
        }
        launcher.start()
    }
}
