/*
 * Holds one reply addressed to the user, with the person who replied in the nested ReplyUserBean.
 * It derives two display strings: a time text obtained from TopicPublic, and a one-line preview of
 * the content.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import android.text.TextUtils

class TopicGeneralRelyMe {
    var appName: String?= null

    /**
     * id : 1
     * type : 1
     * isRead : 0
     * topicId : 4882
     * replyUserId : 1
     * floor : 0
     * replyTime : 1523359074000
     * serverTime : 1523359730103
     * groupId : 10002
     * cateId : 4
     * content : 楼主是在说什么鬼咚咚锵，？？？
     * source : 2
     * appType : 1
     * forContent : #楼主是在说什么鬼咚咚锵，？？？#
     * forImgs : []
     * audio :
     */

     var id: Long = 0
     var isRead: Int = 0
     var topicId: Int = 0
     var replyUserId: Int = 0
     var floor: Int = 0
     var replyTime: Long = 0
     var serverTime: Long = 0
     var replyUser: ReplyUserBean?= null
     var groupId: Int = 0
     var cateId: Int = 0
     var content: String? = null
     var source: Int = 0
     var appType: Int = 0
     var forContent: String? = null
     var audio: String? = ""
    var forImgs: List<*>?= null
    var imgs: List<*>?= null

    fun getDuiaTopicTime(): String {
        return TopicPublic().getDuiaTopicTime(serverTime, replyTime)
    }

    fun getReplyContent(): String? {
        // Null or empty content becomes "[图片]" when imgs has any entry, or else "[语音]" when audio
        // is non-empty. When neither applies, the null or empty content itself is returned.
        if (TextUtils.isEmpty(content)) {
            if ((imgs?.size ?: 0) > 0) {
                return "[图片]"
            } else if (!TextUtils.isEmpty(audio)) {
                return "[语音]"
            }
        } else {
            // Rewrites the content field itself, so later calls see the result: "a[#smile#]"
            // becomes "alt_smile". A second call finds no markers and leaves the text unchanged.
            content = content?.replace("[#", "lt_", false)
            content = content?.replace("#]", "", false)
        }
        return content
    }


    class ReplyUserBean {
        /**
         * medal : 0
         * mobileStatus : 0
         * personBkg :
         */

         var id: Int = 0
         var username: String? = null
         var picUrl: String? = null
         var medal: String? = null
         var mobile: String? = null
         var email: String? = null
         var mobileStatus: Int = 0
         var personBkg: String? = null
    }
}
