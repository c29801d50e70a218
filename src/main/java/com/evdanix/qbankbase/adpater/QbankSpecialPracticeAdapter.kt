/*
 * Binds special-practice paper rows. convert casts each untyped item to PaperList.PaperListItem,
 * and bindPaperItem fills the name, a capped hot count, and two progress rings, each with a
 * matching text label.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.view.circleprogress.CircleProgressBar

class QbankSpecialPracticeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.qbank_item_special_practice) {

    public override fun convert(helper: BaseViewHolder, o: Any) {
        bindPaperItem(helper, o as PaperList.PaperListItem)
    }

    protected fun bindPaperItem(helper: BaseViewHolder, item: PaperList.PaperListItem?) {
        helper.setText(R.id.qbank_tv_specal_name, item?.paperName)
        item?.paramC
        // paramC must be non-null or this throws. Values above 99999 are shown as 99999, e.g.
        // 123456 displays 99999 while 512 displays 512.
        if (item?.paramC!!.toLong() > 99999) {
            helper.setText(R.id.qbank_tv_hot, "99999")
        } else {
            helper.setText(R.id.qbank_tv_hot, item.paramC.toString())
        }
        var mCirclePartBar = helper.getView<CircleProgressBar>(R.id.qbank_progress_test_part)
        if (mCirclePartBar != null) {
            // specalPart must be non-null. The same value feeds both the ring and the text label
            // below.
            mCirclePartBar.setProgress(item.specalPart!!)
        }
        helper.setText(R.id.qbank_tv_test_part, item.specalPart.toString())
        mCirclePartBar = helper.getView(R.id.qbank_progress_right_part)
        if (mCirclePartBar != null) {
            mCirclePartBar.setProgress(item.rigthPart)
        }
        helper.setText(R.id.qbank_tv_right_part, item.rigthPart.toString())
    }
}
