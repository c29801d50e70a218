/*
 * Binds each gift cell in one page's grid: image, name and price. Cells get a fixed width so that
 * columnCount cells and their spacing fill the screen width minus a 15 dp margin on each side. The
 * width is computed once per adapter from the screen width. A cell is highlighted when its id
 * matches the dialog's shared selectedGoods.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.view.ViewGroup
import android.widget.TextView
import app.util.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

/**
 * 打赏popupview 中RecyclerView 的Adapter
 */
class GiftRecyclerViewAdapter(giftList: List<GoodsDetail>?) :
        BaseQuickAdapter<GoodsDetail, BaseViewHolder>(R.layout.lt_item_gift_giving, giftList) {
    companion object {
        /**
         * DialogWindow上的打赏Rv
         * 每行条目数量
         */
        var columnCount = 4
        /*
         *item 间隔
         */
        val itemSpacing: Int = DensityUtils.dpToPx(ApplicationHelper.mAppContext, 4f)
    }

    /**
     * 每项的宽
     */
    private var itemSize = -5

    init {
        //screenwidth - margin*2 - spacing*(columnCount - 1) = PIC_WIDTH_HEIGHT*columnCount
        val screenWidth: Int = DensityUtils.screenWidth(ApplicationHelper.mAppContext)
        val margin: Int = DensityUtils.dpToPx(ApplicationHelper.mAppContext, 15f)
        // Example: a 1080 px screen at 3 px per dp gives a margin of 45 and spacing of 12, so
        // (1080 − 90 − 36) / 4 = 238 px after integer division.
        itemSize = (screenWidth - margin - margin - itemSpacing * (columnCount - 1)) / columnCount
        Log.d("GiftRecyclerViewAdapter", "PIC_WIDTH_HEIGHT = $itemSize")
    }

    override fun convert(helper: BaseViewHolder, detail: GoodsDetail?) {
        val sdv = helper.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_gift_giving_sdv)
        val name = helper.itemView?.findViewById<TextView>(R.id.lt_item_gift_giving_name_tv)
        val integral = helper.itemView?.findViewById<TextView>(R.id.lt_item_gift_giving_the_integral_tv)
        //计算视图大小
        helper.itemView?.let { view ->
            val height = view.layoutParams?.height ?: DensityUtils.dpToPx(mContext, 105f)
            // Keeps the existing height, or 105 dp when the cell has no layout params, and
            // replaces only the width.
            view.layoutParams = ViewGroup.LayoutParams(itemSize, height)
        }
        detail?.apply {
            sdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(imgUrl))
            name?.text = goodsName
            integral?.text = "${money}${mContext.getString(R.string.lt_select_gift_giving_integral_text)}"
            // The else branch clears the background because cells are recycled and may still show
            // an earlier highlight.
            if (GiftGivingBottomSheetDialog.selectedGoods != null && GiftGivingBottomSheetDialog.selectedGoods!!.id == id) {
                helper.itemView?.setBackgroundResource(R.drawable.lt_gift_checked_bg)
            } else {
                helper.itemView?.setBackground(null)
            }
        }
    }
}
