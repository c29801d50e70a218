/*
 * Binds second-level special-practice rows drawn as a vertical timeline, and routes each row's
 * button to a report or an answer screen. bindPracticeItem hides the connector above the first row
 * and below the last. It labels the button from pagerState and sets a click listener. For state
 * "100" the listener opens QbankAnswerReportActivity; otherwise it calls openAnswerPage, which
 * picks the QBANK_PRIMARY_KEY extra. Every launch sends QBANK_PAPER_SOURCE 1.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.common.PaperTypeConstants
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class QbankSpecialPracticeLev2Adapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.qbank_item_special_practice_lev2) {

    public override fun convert(helper: BaseViewHolder, o: Any) {

        bindPracticeItem(helper, o as PaperList.PaperListItem)
    }

    protected fun bindPracticeItem(helper: BaseViewHolder, b: PaperList.PaperListItem?) {
        // Position among the data items, excluding header rows. With a single item, both connector
        // lines are hidden.
        val index = helper.layoutPosition - headerLayoutCount
        if (index == 0) {
            helper.getView<View>(R.id.qbank_up_line)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.qbank_up_line)?.visibility = View.VISIBLE
        }

        if (index == mData.size - 1) {
            helper.getView<View>(R.id.qbank_down_line)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.qbank_down_line)?.visibility = View.VISIBLE
        }
        // pagerState must be non-null or this throws. "100" shows View report, "0" shows Random
        // practice, and "2" or any other value shows Continue practice.
        when (b?.pagerState!!) {
            100.toString() -> helper.setText(R.id.qbank_tv_random_practice, "查看报告")
            2.toString() -> helper.setText(R.id.qbank_tv_random_practice, "继续练习")
            0.toString() -> helper.setText(R.id.qbank_tv_random_practice, "随机练习")
            else -> helper.setText(R.id.qbank_tv_random_practice, "继续练习")
        }


        helper.setText(R.id.qbank_tv_special_lev2_title, b.paperName)

        helper.setText(R.id.qbnak_tv_practice_time, "已练习次数 " + b.practiceCount)

        helper.setText(R.id.qbank_tv_ave_right, "平均正确率 " + b.rightRate + "%")

        // The listener is set on every bind, so it replaces the one left on a recycled row and
        // captures the current item.
        helper.getView<TextView>(R.id.qbank_tv_random_practice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The enter and exit calls bracket the click body for the instrumentation agent.
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (b?.pagerState!!.equals(100.toString())) {
                    val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                    intent.putExtra("QBANK_USERPAPERNUMBER", b.paperDoId)
                    intent.putExtra("QBANK_PAPERTYPE", PaperTypeConstants.paperType.special())
                    intent.putExtra("QBANK_MOKAOUNIQUE", "")
                    intent.putExtra("QBANK_PAPER_SOURCE", 1)
                    mContext.startActivity(intent)
                } else {
                    openAnswerPage(b)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Chooses the key by state: "2" and any state other than "0" send paperDoId, while "0" sends
     * chaperName. For example, a paper in state "0" opens with its chaperName as the key.
     */
    private fun openAnswerPage(item: PaperList.PaperListItem?) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", 1)
        if (item?.pagerState.equals(2.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId)
        } else if (item?.pagerState.equals(0.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item?.chaperName)
        } else {
            intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId)
        }
        mContext.startActivity(intent)
    }
}
