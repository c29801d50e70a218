/*
 * Holds the display state of one post's detail as mutable fields, mostly strings defaulting to
 * empty; replyStatus starts at REPLY_STATE_NOT_BAN and activityStatus at -1.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：《帖子内容》实体类
 */
class TopicDetailAllContent {
    companion object {
        //帖子回复状态：未被禁言
        const val REPLY_STATE_NOT_BAN = "1"
    }

    var topicCreator = ""//帖子创建人
    var isJoin = ""
    var upNum = ""//点赞数量
    var isPraise = ""//是否已点赞
    var isCollect = ""//是否已收藏
    var title = ""//标题
    var replyNum = ""//评论数量
    /**
     * The only Int field here; it keeps -1 until assigned.
     */
    var activityStatus = -1//话题的活动状态
    var viewNum = ""//浏览数量
    var replyStatus = REPLY_STATE_NOT_BAN//回复状态
    var topicContent = ""

    override fun toString(): String {
        return "TopicDetailAllContent(topicCreator='$topicCreator', isJoin='$isJoin', upNum='$upNum', isPraise='$isPraise', isCollect='$isCollect', title='$title', replyNum='$replyNum', viewNum='$viewNum', replyStatus='$replyStatus', topicContent='$topicContent')"
    }


}
