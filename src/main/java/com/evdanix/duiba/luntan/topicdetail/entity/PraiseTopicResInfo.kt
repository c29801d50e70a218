package com.evdanix.duiba.luntan.topicdetail.entity

import java.io.Serializable

/**
 * Answer of a praise (like) request: the topic's new number of praises.
 */
class PraiseTopicResInfo : Serializable {
    var upNum: Int = 0
}
