/*
 * Extends the shared topic model with fields for the special topic kinds, and maps their numeric
 * type to a display name and a list item type. typeToNameMap is the single table linking the
 * private type constants to string resources. getItemType reads that table and compares the result
 * with the same strings to pick a TopicListAdapter view type. getTypeByUseWhere turns an AppConfig
 * location into one of those type values.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import luntan.topiclist.AppConfig

class TopicSpecial : TopicPublic(), MultiItemEntity {

    var coverUrl: String? = null
    var type: Int = 0
    var fileUrl: String? = null
    var fileSize: Int = 0
    var usersList: MutableList<UsersListBean>? = null
    var actNum: Int = 0
    var isJoin: Int = 0//0未参与 1已参与
    var listenNum: Int = 0


    /**
     * 得到点题的类型所对应的时间格式
     */
    fun getDianTaiFileSize(timeUtil: TimeUtil): String {
        // fileSize is multiplied by 1000 before formatting, so 90 becomes 90000; values above
        // 2147483 overflow Int.
        return timeUtil.formatHH_mm_ssBysss(fileSize * 1000)
    }

    /**
     * 根据类型名称得到列表的item类型
     */
    override fun getItemType(): Int {
        val lt_topic_type_diantai = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_diantai)
        val lt_topic_type_zixun = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_zixun)
        val lt_topic_type_huodong = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_huodong)
        val lt_topic_type_unknown_special = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_unknown_special)
        // Branches are checked in order, and the first equal name wins. A type absent from the map
        // gives null, which matches nothing and returns 0. Example: type 2 reads the huodong name
        // and returns TYPE_HUODONG.
        return if (typeToNameMap[type] == lt_topic_type_diantai) {
            TopicListAdapter.TYPE_DIANTAI
        } else if (typeToNameMap[type] == lt_topic_type_zixun) {
            TopicListAdapter.TYPE_ZIXUN
        } else if (typeToNameMap[type] == lt_topic_type_huodong) {
            TopicListAdapter.TYPE_HUODONG
        } else if (typeToNameMap[type] == lt_topic_type_unknown_special) {
            TopicListAdapter.TYPE_OTHER
        } else {
            0
        }
    }

    class UsersListBean {
        var picUrl: String? = null
        var username: String? = null
        var id: Long = 0
    }


    override val topicCoverUrl: String?
        get() = if (!TextUtils.isEmpty(coverUrl)) {
            coverUrl
        } else {
            super.topicCoverUrl
        }


    companion object {

        val TYPE_DIAN_TAI_NO_JOIN = 0
        var HUO_DONG_JOIN_STATE_ALREADY_JOIN = 1//1已参与
            private set

        private var UNKNOWN_SPECAIL_TYPE = -1//未知的特殊帖的类型
        private var TYPE_DIAN_TAI = 1//点题
        private var TYPE_ZI_XUN = 3//资讯
        private var TYPE_HUO_DONG = 2//活动

        /**
         * Built once, when the companion is first used, by reading ApplicationHelper.mAppContext,
         * so that context must be set beforehand and the names keep the resource strings of that
         * moment. Keys match the private type constants, including -1 for unknown.
         */
        val typeToNameMap = mapOf(
                Pair(1, ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_diantai)),
                Pair(2, ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_huodong)),
                Pair(3, ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_zixun)),
                Pair(-1, ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_unknown_special))
        )


        /**
         * 通过显示的地方，对应得到常量type
         */
        fun getTypeByUseWhere(useWhere: Int): Int {
            if (useWhere == AppConfig.dianTaiA || useWhere == AppConfig.dianTaiB || useWhere == AppConfig.dianTaiC) {
                return TYPE_DIAN_TAI
            } else if (useWhere == AppConfig.huoDongA || useWhere == AppConfig.huoDongB) {
                return TYPE_HUO_DONG
            } else if (useWhere == AppConfig.ziXunA || useWhere == AppConfig.ziXunB) {
                return TYPE_ZI_XUN
            } else {
                // Locations matching none of the listed AppConfig values give -1.
                return UNKNOWN_SPECAIL_TYPE
            }
        }


        /**
         * 通过是否参与的int值得到boolean值 0未参与 1已参与
         */
        fun isJoinWithIsJoin(isJoin: Int): Boolean {
            //0未参与 1已参与
            return if (isJoin == TYPE_DIAN_TAI_NO_JOIN) {
                // 0 returns false here, and any other value is true only if it equals 1, so a
                // value such as 2 also gives false.
                false
            } else isJoin == HUO_DONG_JOIN_STATE_ALREADY_JOIN
        }
    }


}
