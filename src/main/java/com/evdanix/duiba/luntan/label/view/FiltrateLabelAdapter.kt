/*
 * Binds search labels into list rows through BaseQuickAdapter, with each row showing the label's
 * display text and a decorative icon from a fixed set of local drawables loaded through Fresco.
 * The icon is chosen only by the row's position, never from the label's own icon field.
 */
package com.evdanix.duiba.luntan.label.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.facebook.drawee.view.SimpleDraweeView
import app.util.FrescoUtils

class FiltrateLabelAdapter(data: MutableList<LabelLunTanHomeSearch>) : BaseQuickAdapter<LabelLunTanHomeSearch, BaseViewHolder>(R.layout.lt_sq_item_filtrate_label, data) {
    private var labelIcons = arrayOf(
            R.drawable.lt_sq_home_page_label_01,
            R.drawable.lt_sq_home_page_label_02,
            R.drawable.lt_sq_home_page_label_03,
            R.drawable.lt_sq_home_page_label_04,
            R.drawable.lt_sq_home_page_label_05,
            R.drawable.lt_sq_home_page_label_06,
            R.drawable.lt_sq_home_page_label_07,
            R.drawable.lt_sq_home_page_label_08,
            R.drawable.lt_sq_home_page_label_09,
            R.drawable.lt_sq_home_page_label_10,
            R.drawable.lt_sq_home_page_label_11,
            R.drawable.lt_sq_home_page_label_12
    )

    override fun convert(helper: BaseViewHolder, bean: LabelLunTanHomeSearch?) {
        bindViewClickListener(helper)
        helper.setText(R.id.sq_item_filtrate_label_tv, bean?.showLabel)
        val draweeView = helper.itemView?.findViewById<SimpleDraweeView>(R.id.sq_item_filtrate_label_sdv)
        // Cycles through the twelve drawables by position: position 12 wraps to 12 % 12 = 0, the
        // first icon.
        val drawableRes = labelIcons[helper.layoutPosition % labelIcons.size]
        draweeView?.let {
            it.setImageURI(FrescoUtils.resourceUri(drawableRes), it.context)
        }

    }

    /**
     * Every row reports the same view type, 35, so all items share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 35
    }
}
