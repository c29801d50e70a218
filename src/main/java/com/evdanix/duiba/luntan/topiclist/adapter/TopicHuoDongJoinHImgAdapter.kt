/*
 * Shows the head images of users in a TopicSpecial activity: each UsersListBean's picUrl goes
 * through HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion and into the SimpleDraweeView of
 * lt_item_topic_huodong_head_img.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.facebook.drawee.view.SimpleDraweeView

class TopicHuoDongJoinHImgAdapter(imgUsersListBeans: List<TopicSpecial.UsersListBean>) : BaseQuickAdapter<TopicSpecial.UsersListBean, BaseViewHolder>(R.layout.lt_item_topic_huodong_head_img, imgUsersListBeans) {

    override fun convert(holder: BaseViewHolder, bean: TopicSpecial.UsersListBean?) {
        // If the view id is absent nothing is loaded; a null bean passes null to the helper.
        holder.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_huodong_head_img_sdv)
                ?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bean?.picUrl))
    }

}
