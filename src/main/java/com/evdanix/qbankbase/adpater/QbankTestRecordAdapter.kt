/*
 * Binds practice-record rows whose title, score display and launch extras all depend on the
 * adapter-wide type set through setType. bindRecordItem sets the title and labels the button by
 * pagerState. It shows the score area only for finished records (state "100") via
 * updateScoreViews. It wires the button to either QbankAnswerReportActivity or openAnswerPage.
 * mapPaperType converts type into the QBANK_PAPER_SOURCE code sent with both launches. setType
 * does not refresh rows, so it should be called before data is set.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.common.DiscussNavigator
import com.evdanix.qbankbase.common.PaperTypeConstants
import com.evdanix.qbankbase.launch.DeviceInfo
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * 练习记录adapter
 */
class QbankTestRecordAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.qbank_item_real_questions) {
    /**
     * Paper type shared by all rows. It is read on every bind and every click, so a change affects
     * a row only once that row rebinds or is clicked.
     */
    private var type: Int = 0

    public override fun convert(helper: BaseViewHolder, o: Any) {
        bindRecordItem(helper, o as PaperList.PaperListItem)
    }


    protected fun bindRecordItem(helper: BaseViewHolder, b: PaperList.PaperListItem?) {
        // The shade is hidden on every row, including recycled ones.
        helper.getView<View>(R.id.qbank_v_shade)?.visibility = View.GONE

        if (type == PaperTypeConstants.paperType.quickPractice()) {
            helper.setText(R.id.qbank_tv_test_paper_name, "刷一刷")
        } else {
            helper.setText(R.id.qbank_tv_test_paper_name, b?.paperName)
        }
        // Throws if the row layout lacks rl_center_cntent.
        val rl_center_cntent = helper.getView<RelativeLayout>(R.id.rl_center_cntent)!!
        val tv_tight: TextView = helper.getView<TextView>(R.id.tv_tight)

        // pagerState must be non-null or this throws. "100" marks a finished record and shows View
        // report; any other state shows Continue practice.
        if (b?.pagerState!!.equals(100.toString())) {
            helper.setText(R.id.qbank_tv_begin_btn, "查看报告")
        } else {
            helper.setText(R.id.qbank_tv_begin_btn, "继续练习")
        }
        if (b.pagerState.equals(100.toString())) {
            updateScoreViews(rl_center_cntent, helper, b, tv_tight)
        } else {
            rl_center_cntent.visibility = View.INVISIBLE
        }

        val mBtn = helper.getView<TextView>(R.id.qbank_tv_begin_btn)
        mBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (b.pagerState.equals(100.toString())) {
                    val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                    intent.putExtra("QBANK_USERPAPERNUMBER", b.paperDoId)
                    // For draleLor, the report gets the row's own paperType instead of the adapter
                    // type. All other types send type directly.
                    if (PaperTypeConstants.paperType.draleLor() == type) {
                        intent.putExtra("QBANK_PAPERTYPE", b.paperType)
                    } else {
                        intent.putExtra("QBANK_PAPERTYPE", type)
                    }
                    intent.putExtra("QBANK_MOKAOUNIQUE", "")
                    intent.putExtra("QBANK_PAPER_SOURCE", mapPaperType(type))
                    mContext.startActivity(intent)
                } else {
                    openAnswerPage(b)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Fills the score area of a finished row by type group. special, homework and quickPractice
     * show rightRate with a percent sign. pastExam, DeviceInfo.getPaperType(11) and draleLor show
     * paramC formatted by DiscussNavigator.formatScore with the points label, and hide tv_tight.
     * chapter computes a percentage. Any other type hides the area.
     */
    private fun updateScoreViews(layout: RelativeLayout, holder: BaseViewHolder, item: PaperList.PaperListItem, tv_tight: TextView) {
        if (type == PaperTypeConstants.paperType.special() || type == PaperTypeConstants.paperType.homework() || type == PaperTypeConstants.paperType.quickPractice()) {
            layout.visibility = View.VISIBLE
            tv_tight.visibility = View.VISIBLE
            holder.setText(R.id.qbank_tv_1, "%")
            holder.setText(R.id.qbank_tv_grade, item.rightRate)

        } else if (type == PaperTypeConstants.paperType.pastExam() || type == DeviceInfo.getPaperType(11) || type == PaperTypeConstants.paperType.draleLor()) {
            layout.visibility = View.VISIBLE
            holder.setText(R.id.qbank_tv_grade, DiscussNavigator.formatScore(item.paramC))
            holder.setText(R.id.qbank_tv_1, "分")
            tv_tight.visibility = View.GONE

        } else if (type == PaperTypeConstants.paperType.chapter()) {
            layout.visibility = View.VISIBLE
            tv_tight.visibility = View.VISIBLE
            holder.setText(R.id.qbank_tv_1, "%")
            // Truncated integer percentage of chapterTestRightNum over paramC, e.g. 7 right out of
            // 9 gives 700 / 9 = 77. A paramC of zero makes the division throw.
            holder.setText(R.id.qbank_tv_grade, (item.chapterTestRightNum * 100 / item.paramC.toInt()).toString())
        } else {
            layout.visibility = View.INVISIBLE
        }


    }

    /**
     * Picks QBANK_PRIMARY_KEY by state. "2" and unknown states send paperDoId. "0" sends
     * chaperName for special and paperNumber for every other type.
     */
    private fun openAnswerPage(item: PaperList.PaperListItem) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", mapPaperType(type))
        if (item.pagerState.equals(2.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        } else if (item.pagerState.equals(0.toString())) {
            if (type == PaperTypeConstants.paperType.special()) {
                intent.putExtra("QBANK_PRIMARY_KEY", item.chaperName)
            } else {
                intent.putExtra("QBANK_PRIMARY_KEY", item.paperNumber)
            }

        } else {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        }
        mContext.startActivity(intent)
    }

    /**
     * Rows already on screen keep their old content until they rebind.
     */
    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Translates an adapter paper type into the code sent as QBANK_PAPER_SOURCE. Checks run top to
     * bottom and the first match wins. pastExam and draleLor both give 4, and a type that matches
     * no branch gives 0.
     */
    fun mapPaperType(paperType: Int): Int {
        if (paperType == PaperTypeConstants.paperType.special()) {
            return 1
        } else if (paperType == PaperTypeConstants.paperType.pastExam()) {
            return 4
        } else if (paperType == DeviceInfo.getPaperType(11)) {
            return 11
        } else if (paperType == PaperTypeConstants.paperType.chapter()) {
            return 5
        } else if (paperType == PaperTypeConstants.paperType.mockPaper()) {
            return 9
        } else if (paperType == PaperTypeConstants.paperType.homework()) {
            return 2
        } else if (paperType == PaperTypeConstants.paperType.quickPractice()) {
            return 8
        } else if (paperType == PaperTypeConstants.paperType.draleLor()) {
            return 4
        } else if (paperType == DeviceInfo.getPaperType(13)) {
            return 13
        } else if (paperType == DeviceInfo.getPaperType(15)) {
            return 15
        }

        return 0
    }
}
