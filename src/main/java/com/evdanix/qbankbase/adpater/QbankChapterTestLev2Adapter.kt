/*
 * Lists chapter test papers. Each row has a name, a score area and an action button whose label
 * and target depend on pagerState, compared as a string. State "100" shows the score from paramC,
 * and its button opens QbankAnswerReportActivity with paperDoId. Every other state hides the score
 * area, and its button opens QbankAnswerActivity through startAnswer. Both launches pass paper
 * source 5, and the click body sits between NBSActionInstrumentation enter and exit calls.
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
import com.evdanix.qbankbase.common.PaperTypeConstants
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class QbankChapterTestLev2Adapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_real_questions){

    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        convertItem(helper as BaseViewHolder, item)
    }

    protected fun convertItem(helper: BaseViewHolder, b: PaperList.PaperListItem?) {

        // The shade overlay is hidden and the tip text is made visible on every bind, so recycled
        // rows do not keep earlier visibility.
        helper?.getView<View>(R.id.qbank_v_shade)?.visibility = View.GONE
        helper?.setText(R.id.qbank_tv_test_paper_name, b?.paperName)
        //正确率
        helper?.setText(R.id.qbank_tv_1, "%")

        var rightLayout= helper.getView<RelativeLayout>(R.id.rl_center_cntent)!!
        var tightTv= helper.getView<TextView>(R.id.tv_tight)
        tightTv.visibility=  View.VISIBLE

        // "100" gets the view-report label, "0" gets the start label, and "2" or any other value
        // gets the continue label. Outside "100" the score area is INVISIBLE rather than GONE, so
        // the row keeps its layout. A null pagerState throws at the !!.
        if (b?.pagerState!! == 100.toString()) {
            helper?.setText(R.id.qbank_tv_grade, b?.paramC?.toString())
            helper?.setText(R.id.qbank_tv_begin_btn, "查看报告")
            rightLayout.visibility= View.VISIBLE
        } else if (b?.pagerState == 2.toString()) {
            helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
            rightLayout.visibility= View.INVISIBLE
        } else if (b?.pagerState == 0.toString()) {
            helper?.setText(R.id.qbank_tv_begin_btn, "开始考试")
            rightLayout.visibility= View.INVISIBLE
        }else{
            helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
            rightLayout.visibility= View.INVISIBLE
        }

        var textView =  helper?.getView<TextView>(R.id.qbank_tv_begin_btn)
        // A new listener is set on each bind and captures this row's item, so a recycled view acts
        // on the item it currently shows.
        textView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (b?.pagerState == 100.toString()) {
                    var intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                    // The report screen receives the done-paper id, the chapter paper type, an
                    // empty mokao key and source 5.
                    intent.putExtra("QBANK_USERPAPERNUMBER", b?.paperDoId)
                    intent.putExtra("QBANK_PAPERTYPE", PaperTypeConstants.paperType.chapter())
                    intent.putExtra("QBANK_MOKAOUNIQUE", "")
                    intent.putExtra("QBANK_PAPER_SOURCE", 5)
                    mContext.startActivity(intent)
                } else {
                    startAnswer(b!!)
                }
                NBSActionInstrumentation.onClickEventExit()
            }

        })
    }



    /**
     * Opens the answer screen. State "0" passes paperNumber as the primary key, and "2" or any
     * other state passes paperDoId.
     */
    private fun startAnswer(item: PaperList.PaperListItem) {
        var intent: Intent? = null
        intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent!!.putExtra("QBANK_PAPER_SOURCE", 5)
        if (item.pagerState == 2.toString()) {
            intent!!.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        } else if (item.pagerState == 0.toString()) {
            intent!!.putExtra("QBANK_PRIMARY_KEY", item.paperNumber)
        } else {
            intent!!.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        }
        mContext.startActivity(intent)
    }

}
