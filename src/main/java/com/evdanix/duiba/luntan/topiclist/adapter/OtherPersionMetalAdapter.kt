/*
 * Binds each GoodsDetail to a SimpleDraweeView in lt_item_other_persion_metal, loading its imgUrl
 * after HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion processes it.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.facebook.drawee.view.SimpleDraweeView

class OtherPersionMetalAdapter(goodsDetail: List<GoodsDetail>) : BaseQuickAdapter<GoodsDetail, BaseViewHolder>(R.layout.lt_item_other_persion_metal, goodsDetail) {

    override fun convert(holder: BaseViewHolder, item: GoodsDetail?) {
        // Safe calls mean a missing view sets nothing, and a null item passes null as the URL to
        // the helper.
        holder.itemView?.findViewById<SimpleDraweeView>(R.id.lt_other_persion_metal_sdv)
                ?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item?.imgUrl))
    }

}
