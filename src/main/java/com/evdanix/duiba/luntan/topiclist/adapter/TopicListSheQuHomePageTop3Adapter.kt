/*
 * Binds one TopicGeneralTop3 post into a list row: each convert call looks up the title, image,
 * highlight badge, time and reply-count views in the holder's item view and fills them from the
 * entity, with safe calls so that a null item or a missing view is skipped.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.facebook.drawee.view.SimpleDraweeView
import ui2.CountFormatter

/**
 * Description    : 论坛社区首页 + 论坛列表页Top3帖子的item适配器
 */
@Deprecated("直接用TopicListAdapter就行，这个留着吧，说不定啥时候有用了呢")
class TopicListSheQuHomePageTop3Adapter protected constructor() : BaseQuickAdapter<TopicGeneralTop3, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, top: TopicGeneralTop3?) {
        val titleTv = helper.itemView?.findViewById<TextView>(R.id.lt_item_topic_list_topic_title_tv)
        val topicIconImgSdv = helper.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_list_home_page_top3_sdv)
        val jiaJingTv = helper.itemView?.findViewById<TextView>(R.id.lt_item_topic_list_home_page_top3_jia_jing_tv)
        val timeTv = helper.itemView?.findViewById<TextView>(R.id.lt_item_topic_list_send_topic_data_tv)
        val replyNumTv = helper.itemView?.findViewById<TextView>(R.id.lt_item_topic_list_home_page_top3_reply_num_tv)

        titleTv?.text = top?.title

        // Takes the first entry of imgs, or an empty string when imgs is null or empty; either
        // value is then passed through HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion.
        val imgUrl = if (top?.imgs != null) (if (top?.imgs!!.size > 0) top?.imgs!![0] else "") else ""
        topicIconImgSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(imgUrl))

        // The badge is visible only when the item exists and its hightLight equals
        // TOP_TOPIC_JIA_JING (1); a null item hides it.
        jiaJingTv?.visibility = if (top?.isHightLight() ?: false) View.VISIBLE else View.GONE
        timeTv?.text = top?.getDuiaTopicTime()
        // A null item or a null replyNum is formatted as a count of 0.
        replyNumTv?.text = CountFormatter().formatCount(top?.replyNum ?: 0)
    }
}
