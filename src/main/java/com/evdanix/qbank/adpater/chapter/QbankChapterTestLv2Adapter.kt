/*
 * Binds each paper row of a chapter, choosing the action button's label and whether the score
 * block shows from lastDoStatus. Status 100 shows the last accuracy with a report label. Statuses
 * 2, -1 and any other value hide the score and offer continue or start. The button passes the
 * paper id, the status and the last user paper id to QbankPaperIntentBuilder and starts it.
 */
package com.evdanix.qbank.adpater.chapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.bean.chapter.TestChapterEntity

class QbankChapterTestLv2Adapter : BaseQuickAdapter<TestChapterEntity.PaperVoBean, BaseViewHolder>(R.layout.nqbank_item_real_questions) {

    override fun convert(helper: BaseViewHolder, item: TestChapterEntity.PaperVoBean?) {
       helper.setText(R.id.qbank_tv_test_paper_name, item?.name)
       helper.setText(R.id.qbank_tv_1,"%")
       // The branches below use INVISIBLE for this block, which keeps its space, so rows keep one
       // height whether or not a grade shows.
       val mRlCenterContent = helper.getView<RelativeLayout>(R.id.rl_center_cntent)!!
       val mTvTight = helper.getView<TextView>(R.id.tv_tight)
       mTvTight.visibility = View.VISIBLE
       // 100：可查看报告；2：继续考试；-1：开始考试
       when (item!!.lastDoStatus!!) {
           100 -> {
               helper.setText(R.id.qbank_tv_grade,item.lastAccuracy.toString())
               helper.setText(R.id.qbank_tv_begin_btn, "查看报告")
               mRlCenterContent.visibility = View.VISIBLE
           }
           2 -> {
               helper.setText(R.id.qbank_tv_begin_btn, "继续考试")
               mRlCenterContent.visibility = View.INVISIBLE
           }
           -1 -> {
               helper.setText(R.id.qbank_tv_begin_btn, "开始考试")
               mRlCenterContent.visibility = View.INVISIBLE
           }
           else -> {
               helper.setText(R.id.qbank_tv_begin_btn, "继续考试")
               mRlCenterContent.visibility = View.INVISIBLE
           }
       }
       helper.getView<TextView>(R.id.qbank_tv_begin_btn)?.setOnClickListener {
           // The status is read when the button is clicked, from the item bound to this row; a
           // recycled row gets a new listener on its next bind.
           QbankPaperIntentBuilder(mContext, 2, item!!.lastDoStatus)
                   .setPaperId(item.id.toString())
                   .setUserPaperNumber( item?.lastDoUserPaperId)
                   .start()
       }
   }
}
