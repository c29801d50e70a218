/*
 * Holds a post as the server returns it, adding group, category, type and advert fields to
 * TopicPublic, and reports TYPE_OTHER as its item type for TopicListAdapter. Its companion maps
 * topic types and advert types to display names. Those maps are built when the companion is first
 * used and read localized strings from ApplicationHelper.mAppContext, so that context must already
 * be set.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/**
 * <br></br>
 * 描述    接口返回的帖子实体
 * <br></br>
 */
open class TopicGeneral : TopicPublic(), MultiItemEntity {
    var adImgUrl: String?= null
    var adLink: String?= null
    var appName: String? = null
    /**
     * groupId : 23
     * groupName : 2429
     */

    var groupId: Long = 0
    var groupName: String? = null
    var cateId: Long = 0
    var cateName: String? = null
    var source: Int = 0
    var top: Int = 0
    var type: Int = 0
    var appType: Int = 0
    var adType: Int = 0
    var hightLight: Int = 0
    var acceptReplyId: Long = 0
    var shareType: Int = 0
    /**
     * Looks adType up in ADVERT_TYPE_TO_NAME_MAP: an adType of 2 gives the lt_topic_type_general
     * string, and any value outside 0..4 gives null.
     */
    fun getAdvertTypeName() = ADVERT_TYPE_TO_NAME_MAP[adType]

    override fun getItemType(): Int {
        return TopicListAdapter.TYPE_OTHER
    }

    companion object {
        val TOPIC_TYPE_GENERAL = 0
        var TOPIC_TYPE_QIU_ZHU = 1
            private set
        var TOPIC_TYPE_SHARE = 2
            private set

        val TOPIC_TYPE_TO_NAME_MAP = mapOf(
                TOPIC_TYPE_GENERAL to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_general),
                TOPIC_TYPE_QIU_ZHU to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_qiu_zhu),
                TOPIC_TYPE_SHARE to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_share)
        )

        /**
         * 广告的url
         */
        val ADVERT_URL = 0
        var ADVERT_XIAONENG = 1
            private set
        var ADVERT_NORMAL = 2
            private set
        var ADVERT_GOODS_LIST = 3
            private set
        var ADVERT_SHARE = 4
            private set

        /**
         * ADVERT_NORMAL uses the same lt_topic_type_general label as TOPIC_TYPE_GENERAL in the
         * topic map.
         */
        val ADVERT_TYPE_TO_NAME_MAP = mapOf(
                ADVERT_URL to "URL",
                ADVERT_XIAONENG to "小能",
                ADVERT_NORMAL to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_general),
                ADVERT_GOODS_LIST to "商品列表",
                ADVERT_SHARE to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_huodong)
        )
    }
}
