/*
 * Marks a post as a top-three entry: it reports TYPE_TOP3 as its item type and counts hightLight 1
 * as highlighted.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

class TopicGeneralTop3 : TopicGeneral() {

    fun isHightLight() = hightLight == TOP_TOPIC_JIA_JING

    override fun getItemType(): Int {
        return TopicListAdapter.TYPE_TOP3
    }

    companion object {
        const val TOP_TOPIC_JIA_JING = 1
    }
}
