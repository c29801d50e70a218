package com.evdanix.duiba.luntan.sendtopic.entity

import java.io.Serializable

/**
 * A topic category of the forum (answer of the categories request): its id and name, its type
 * (type 1 is not offered for new topics) and whether it is the chosen one on the choose screen.
 */
class TopicCates : Serializable {
    var id: Int = 0
    var cateName: String? = null
    var type: Int = 0
    var isSelect: Boolean = false
}
