/*
 * Binds one chapter cell in the question-set grid: its name, icon and a zero-to-three star rating.
 * When model is true or isCanDo is true, the icon comes from DiscussNavigator.getXqIcon and
 * applyRating sets the stars from e. Otherwise the chapter gets a fixed icon and zero stars.
 */
package com.evdanix.qbankbase.adpater

import android.view.View
import android.widget.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.common.DiscussNavigator

class QbankXqChapterAdapter(private var model: Boolean) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.qbank_item_xq_chapter) {
    public override fun convert(helper: BaseViewHolder, o: Any) {
        bindChapterItem(helper, o as XqVo)
    }

    protected fun bindChapterItem(helper: BaseViewHolder, item: XqVo) {
        val index = helper.layoutPosition - headerLayoutCount

        helper.setText(R.id.tv_chapter_name, item.name)

        val ratingBar = helper.getView<RatingBar>(R.id.qbank_rb_xq)

        if (model) {
            ratingBar.visibility = View.GONE
            // The rating bar is hidden in this mode but still receives a rating. Adding index to
            // the id hash lets equal ids at different positions get different icons.
            helper.setImageResource(R.id.qbank_iv_xq_icon, DiscussNavigator.getXqIcon(Math.abs(item.id.hashCode() + index)))

            applyRating(item, ratingBar)
        } else {
            ratingBar.visibility = View.VISIBLE
            if (item.isCanDo) {//可做
                helper.setImageResource(R.id.qbank_iv_xq_icon, DiscussNavigator.getXqIcon(Math.abs(item.id.hashCode() + index)))
                applyRating(item, ratingBar)
            } else { //不可做
                helper.setImageResource(R.id.qbank_iv_xq_icon, R.drawable.qbank_xq_37)
                ratingBar.rating = 0.toFloat()
            }
        }
    }

    /**
     * Maps e to stars: below 30 gives 0, 30–59 gives 1, 60–89 gives 2, and 90 or more gives 3;
     * e.g. e = 75 gives 2.
     */
    private fun applyRating(vo: XqVo, ratingBar: RatingBar) {
        if (vo.e >= 30 && vo.e < 60) {
            ratingBar.rating = 1.toFloat()
        } else if (vo.e >= 60 && vo.e < 90) {
            ratingBar.rating = 2.toFloat()
        } else if (vo.e >= 90) {
            ratingBar.rating = 3.toFloat()
        } else {
            ratingBar.rating = 0.toFloat()
        }
    }
}
