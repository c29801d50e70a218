package com.evdanix.duiba.luntan.topiclist.entity

/**
 * Event: a reply to the topic [topicId] was sent; the topic lists update the matching item.
 */
class EventBusReplySuccess(val topicId: Long)
