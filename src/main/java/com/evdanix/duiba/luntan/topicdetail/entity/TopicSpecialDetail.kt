package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：专题（分享）帖详情：普通帖的内容加上活动的参与和状态
 */
class TopicSpecialDetail : TopicDetailObject() {
    var title: String? = null
    var content: String? = null
    var upNum = 0 //点赞数量
    var replyNum = 0 //评论数量
    var viewNum = 0 //浏览数量
    var isJoin = 0 //是否参加 : 0否，1是
    var activityStatus = -1 //话题的活动状态
}
