/*
 * Keeps a post's creator id, collect and praise flags and reply status as numbers, with companion
 * helpers that turn the 0/1 collect and praise codes into booleans.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.base_core.kt.ext.toIntNoException

/**
 * Description：《帖子详情》实体类
 */
open class TopicDetailObject {

    companion object {
        //是否收藏 : 0否，1是
        val IS_COLLECT_NO_COLLECT = 0
        val IS_COLLECT_ALREADY_COLLECT = 1

        //是否点赞 : 0否，1是
        val IS_PRAISE_NO_PRAISE = 0
        val IS_PRAISE_ALREADY_PRAISE = 1

        /**
         * 是否收藏 : 0否，1是
         */
        fun isCollectWithIsCollect(isCollect: Int): Boolean {
            // Only 1 yields true; 0 and any other code, such as 2 or -1, yield false.
            return when (isCollect) {
                IS_COLLECT_NO_COLLECT -> false
                IS_COLLECT_ALREADY_COLLECT -> true
                else -> false
            }
        }

        fun isPraiseWithIsPraise(isPraise: Int): Boolean {
            return when (isPraise) {
                IS_PRAISE_NO_PRAISE -> false
                IS_PRAISE_ALREADY_PRAISE -> true
                else -> false
            }
        }
    }

    var creator = 0L //创建者ID
    var isCollect = 0 //是否收藏 : 0否 ，1是
    var isPraise = 0//是否已点赞
    /**
     * Set from the string "1" via toIntNoException, the same code as REPLY_STATE_NOT_BAN.
     */
    var replyStatus = "1".toIntNoException() //回复状态
}
