/*
 * A special topic's detail as the server returns it; activityStatus starts at -1 until the answer
 * sets it.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：专题帖子（电台、资讯、活动）详情（接口返回）
 */
class TopicSpecialDetail : TopicDetailObject() {
    var id = 0L
    var title: String? = null
    var content: String? = null
    var upNum = 0 //点赞数量
    var replyNum = 0 //评论数量
    var viewNum = 0 //浏览数量
    var type = 0
    var isJoin = 0 //是否参加活动 : 0否，1是
    var activityStatus = -1 //活动状态
    var coverUrl: String? = null
    var fileUrl: String? = null
}
