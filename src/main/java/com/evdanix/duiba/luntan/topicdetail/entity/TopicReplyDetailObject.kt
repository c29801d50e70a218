package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：一条回复的详情
 */
class TopicReplyDetailObject {
    var content: String? = null
}
