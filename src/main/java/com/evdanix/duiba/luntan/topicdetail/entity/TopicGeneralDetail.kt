package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：普通帖详情（帖子详情接口的返回）
 */
class TopicGeneralDetail : TopicDetailObject() {
    var title: String? = null
    var content: String? = null
    var upNum = 0 //点赞数量
    var replyNum = 0 //评论数量
    var viewNum = 0 //浏览数量
}
