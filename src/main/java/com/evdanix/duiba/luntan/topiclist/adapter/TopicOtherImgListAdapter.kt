/*
 * Shows a post's images as square cells sized so that three columns plus margins fit the screen
 * width, and the side length is computed once in the constructor. Both the constructor and
 * setNewData pad a four-image list with a sentinel string at index 2. Convert recognises that
 * sentinel by string equality and fills its cell with a white background instead of loading a URL.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.view.ViewGroup
import app.util.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

/**
 * <br></br>
 * 描述    论坛内容item的图片列表item展示adapter
 * <br></br>
 */
class TopicOtherImgListAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * 正方形的真实宽高
     */
    private var PIC_WIDTH_HEIGHT = -5

    constructor(imgList: MutableList<String>) : super(R.layout.lt_item_topic_other_img, imgList) {

        Log.d("TopicOtherImgListAdapter","左右边距为 = $ITEM_MARGIN")
        // This changes the caller's list: [a, b, c, d] becomes [a, b, blank, c, d]. A three-column
        // grid then shows a, b and the blank cell in the first row, and c, d in the second, so the
        // four real images sit in two rows of two.
        if (imgList.size == 4) {
            imgList.add(2, placeholderImg)
        }

        val width = DensityUtils.getScreenWidth(ApplicationHelper.mAppContext)
        val edgeLeftAndRight = 15
        val needCutWidth = DensityUtils.dp2px(ApplicationHelper.mAppContext, edgeLeftAndRight.toFloat())
        // Integer division drops the remainder. For example, with a 1080 px screen, if dp2px gives
        // 45 px for 15 dp and 12 px for 4 dp, the side is (1080 - 45 - 45 - 24) / 3 = 322 px.
        val reallyImgWidth = (width - needCutWidth - needCutWidth -
                ITEM_MARGIN * 2) / DEFAULT_COLUMN_COUNT
        PIC_WIDTH_HEIGHT = reallyImgWidth
        Log.d("TopicOtherImgListAdapter", "PIC_WIDTH_HEIGHT = $PIC_WIDTH_HEIGHT")
    }

    companion object {

        val placeholderImg = "PM says the location should be blank"

        private val DEFAULT_COLUMN_COUNT = 3

        val ITEM_MARGIN: Int = DensityUtils.dp2px(ApplicationHelper.mAppContext, 4f)
    }

    override fun convert(helper: BaseViewHolder, item: String?) {

        bindViewClickListener(helper)

        val params = ViewGroup.LayoutParams(PIC_WIDTH_HEIGHT, PIC_WIDTH_HEIGHT)
        helper.itemView?.findViewById<SimpleDraweeView?>(R.id.lt_item_topic_other_img_sdv)?.layoutParams = params


        if (item == placeholderImg) {
            helper.itemView?.findViewById<SimpleDraweeView?>(R.id.lt_item_topic_other_img_sdv)?.
                    setActualImageResource(R.drawable.lt_topic_list_bg_white)
        } else {
            helper.itemView?.findViewById<SimpleDraweeView?>(R.id.lt_item_topic_other_img_sdv)?.
                    setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item))
        }

    }

    override fun getItemViewType(position: Int): Int {
        // 所有图片item使用同一种类型
        return 36
    }

    override fun setNewData(data: MutableList<String>?) {
        // A list that is already padded has five entries, so passing it in again adds no second
        // placeholder.
        if (data != null && data.size == 4) {
            data.add(2, placeholderImg)
        }
        super.setNewData(data)
    }
}
