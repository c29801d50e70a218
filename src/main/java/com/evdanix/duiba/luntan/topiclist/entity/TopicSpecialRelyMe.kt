/*
 * Holds a reply record: ids, floor, time, text and images, forContent with forImgs, and the
 * replying user.
 */
package com.evdanix.duiba.luntan.topiclist.entity

class TopicSpecialRelyMe {

    var id: Int = 0
    var shareTopicId: Int = 0
    var replyUserId: Int = 0
    var floor: Int = 0
    var replyTime: String? = null
    var content: String? = null
    private var imgs: List<String>? = null
    var forContent: String? = null
    private var forImgs: List<String>? = null
    var replyUser: ReplyUserBean? = null

    /**
     * The image lists are private. Getters expose them as List<*>, and setters take only a
     * non-null List<String>, so once a list is set it cannot be cleared to null.
     */
    fun getImgs(): List<*>? = imgs

    fun setImgs(imgs: List<String>) {
        this.imgs = imgs
    }

    fun getForImgs(): List<*>? = forImgs

    fun setForImgs(forImgs: List<String>) {
        this.forImgs = forImgs
    }

    class ReplyUserBean {
        var picUrl: String? = null
        var username: String? = null
        var id: Int = 0
        var medal: String? = null
    }
}
