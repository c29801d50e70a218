/*
 * An ordinary topic's detail as the server returns it; counts start at zero, text and pictures at
 * null.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：普通帖子详情（接口返回）
 */
class TopicGeneralDetail : TopicDetailObject() {
    var id = 0L
    var title: String? = null
    var content: String? = null
    var upNum = 0 //点赞数量
    var replyNum = 0 //评论数量
    var viewNum = 0 //浏览数量
    var type = 0
    var createTime = 0L
    var imgs: List<String>? = null
}
