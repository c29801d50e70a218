/*
 * A single reply's fields as the server returns them; ids and time start at zero.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：一条回复的详情（接口返回）
 */
class TopicReplyDetailObject {
    var id = 0L
    var topicId = 0L
    var userId = 0L
    var userName: String? = null
    var content: String? = null
    var imgs: List<String>? = null
    var audio: String? = null
    var createTime = 0L
}
